/*
 * Holds one scrolling item's content, style, speed factor, measured size and current canvas
 * position, which the drawing code updates every frame.
 */
package com.quamebex.view;

import android.graphics.Color;

public class BaseDanmuItem {

    public int priority = 0;
    public CharSequence mContent;
    public int mTextSize = 16;
    public int mTextColor = Color.WHITE;
    //速度因子，1为基准速度
    public float mScrollSpeedFactor = 1f;

    public float getPaintWidth() {
        return mPaintWidth;
    }

    public float getPaintHeight() {
        return mPaintHeight;
    }

    public float mPaintWidth = -1;
    public float mPaintHeight = -1;

    public float mCurrX;
    public float mCurrY;

    /**
     * 判断一个item是否已滑出界面
     */
    public boolean isOut() {
        // The item counts as gone once its right edge has passed the left side; for a width of
        // 120, an X of -121 is out and -100 is not. Before the first draw the width is -1, so any
        // negative X counts.
        return mCurrX < 0
                && Math.abs(mCurrX) > mPaintWidth;
    }
}
