/*
 * Holds five pages of six expression images and their text codes in parallel arrays, and looks
 * codes up across all pages. IMGS and NAMES list the pages in the same order, so NAMES[i][j] is
 * the code for image IMGS[i][j]. Both findName and getImage rely on that pairing.
 */
package com.daltaria.live.view;

import com.daltaria.R;

/**
 * 表情：每页一组图片和对应的文字符号，两个数组下标一一对应
 */
public class Expressions {
    /**
     * The images array and names array of one page must keep the same length and order.
     */
    public static int[] expressionImgs1 = {R.drawable.expression_01, R.drawable.expression_02, R.drawable.expression_03, R.drawable.expression_04, R.drawable.expression_05, R.drawable.expression_06};
    public static String[] expressionImgNames1 = {"/:e01", "/:e02", "/:e03", "/:e04", "/:e05", "/:e06"};
    public static int[] expressionImgs2 = {R.drawable.expression_07, R.drawable.expression_08, R.drawable.expression_09, R.drawable.expression_10, R.drawable.expression_11, R.drawable.expression_12};
    public static String[] expressionImgNames2 = {"/:e07", "/:e08", "/:e09", "/:e10", "/:e11", "/:e12"};
    public static int[] expressionImgs3 = {R.drawable.expression_13, R.drawable.expression_14, R.drawable.expression_15, R.drawable.expression_16, R.drawable.expression_17, R.drawable.expression_18};
    public static String[] expressionImgNames3 = {"/:e13", "/:e14", "/:e15", "/:e16", "/:e17", "/:e18"};
    public static int[] expressionImgs4 = {R.drawable.expression_19, R.drawable.expression_20, R.drawable.expression_21, R.drawable.expression_22, R.drawable.expression_23, R.drawable.expression_24};
    public static String[] expressionImgNames4 = {"/:e19", "/:e20", "/:e21", "/:e22", "/:e23", "/:e24"};
    public static int[] expressionImgs5 = {R.drawable.expression_25, R.drawable.expression_26, R.drawable.expression_27, R.drawable.expression_28, R.drawable.expression_29, R.drawable.expression_30};
    public static String[] expressionImgNames5 = {"/:e25", "/:e26", "/:e27", "/:e28", "/:e29", "/:e30"};

    /**
     * These are built from the page arrays when the class loads. Reassigning a public page field
     * later does not change them, but editing its elements does.
     */
    private static final int[][] IMGS = {expressionImgs1, expressionImgs2, expressionImgs3, expressionImgs4, expressionImgs5};
    private static final String[][] NAMES = {expressionImgNames1, expressionImgNames2, expressionImgNames3, expressionImgNames4, expressionImgNames5};

    /**
     * text开头的最长表情符号，没有则为null
     */
    static String findName(String text) {
        // Every code is checked. Because the test uses strict >, the first of several equal-length
        // matches wins; every code here is 5 chars, so the first prefix found is kept.
        String found = null;
        for (String[] names : NAMES) {
            for (String name : names) {
                if (text.startsWith(name) && (found == null || name.length() > found.length())) {
                    found = name;
                }
            }
        }
        return found;
    }

    /**
     * 表情符号对应的图片
     */
    static int getImage(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            for (int j = 0; j < NAMES[i].length; j++) {
                if (NAMES[i][j].equals(name)) {
                    return IMGS[i][j];
                }
            }
        }
        // Returns 0 for an unknown name. ExpressionUtil only passes names that findName returned.
        return 0;
    }
}
