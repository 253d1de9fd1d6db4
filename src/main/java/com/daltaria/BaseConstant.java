/*
 * Plain string constants: intent extra keys that a sending screen and a receiving screen must both
 * use to pass a value, plus an ad type name and a link prefix.
 */
package com.daltaria;

/**
 * Intent extra keys and fixed values shared by the screens.
 */
public class BaseConstant {
    /**
     * A value put under one key is found only when it is read with that same key.
     */
    public static final String NEWS_ID = "NEWS_ID";
    public static final String BEAN = "BEAN";
    public static final String SHOW_ID = "SHOW_ID";
    /** Same key as the "url" extra AdListener gives ReaderWebviewActivity. */
    public static final String WEBURL = "url";
    public static final String SQUAREDETIAL_ID = "SQUAREDETIAL_ID";
    public static final String SQUARESUPPORT_ID = "SQUARESUPPORT_ID";
    public static final String SQUARECATEGORY_ID = "SQUARECATEGORY_ID";
    public static final String SQUAREPAYORDER_ID = "SQUAREPAYORDER_ID";
    /** adtype of the splash ad (get.ad.list). */
    public static final String WELCOMEAD = "AppWelcomeAD";
    /** Prefix of a shared goods link; the goods' url follows. */
    public static final String ShoppingShareUrl = "http://shop.mall.example/";
}
