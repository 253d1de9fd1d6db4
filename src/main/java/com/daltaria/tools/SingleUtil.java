/*
 * Puts an HTML body fragment between a fixed header and footer whose CSS shrinks wide images to
 * the page width, keeping their aspect ratio.
 */
package com.daltaria.tools;

/**
 * Wraps an HTML fragment into a page whose images fit the screen width.
 */
public class SingleUtil {
    public static String getSing_Column(String SingColumn) {
        String Header = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>";
        String FootSha = "</body></html>";
        return Header + SingColumn + FootSha;
    }
}
