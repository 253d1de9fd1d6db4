/*
 * Shared constants for a banner: indicator display styles, indicator alignment, autoplay interval
 * and flag, and indicator and padding sizes.
 */
package com.daltaria.view.banner;

/**
 * Style codes 0–4 and alignment codes 5–7 do not overlap. As compile-time constants, their values
 * are inlined into code that reads them.
 */
public class BannerConfig {

    //不显示指示器和标题
    public final static int NOT_INDICATOR = 0;
    //显示圆形指示器
    public final static int CIRCLE_INDICATOR = 1;
    //显示数字指示器
    public final static int NUM_INDICATOR = 2;
    //显示数字指示器和标题
    public final static int NUM_INDICATOR_TITLE = 3;
    //显示圆形指示器和标题
    public final static int CIRCLE_INDICATOR_TITLE = 4;

    //小圆圈在左边
    public final static int LEFT = 5;
    //小圆圈在中间
    public final static int CENTER = 6;
    //小圆圈在右边
    public final static int RIGHT = 7;

    //轮播时间
    public final static int TIME = 2000;
    //是否自动轮播
    public final static boolean IS_AUTO_PLAY = true;

    //指示器大小
    public final static int INDICATOR_SIZE = 8;

    //间距大小
    public final static int PADDING_SIZE = 5;


}
