/*
 * Renders one item per call and moves it left. It sets a shared TextPaint from the item's size and
 * color and lays the text out on one line at its natural width. It records the measured size on
 * the item, then draws an optional background and the text at the item's position. Finally it
 * subtracts the scaled scroll step from the item's X.
 */
package com.quamebex.view;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class DrawHelper {

    private BackgroundStuffer mBackgroundStuffer;
    private TextPaint mTextPaint;
    private StaticLayout mStaticLayout;

    // unit: pixel per draw
    private int mBaseScrollSpeed = 3;

    public DrawHelper() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
    }

    public void drawDanmu(Canvas canvas, BaseDanmuItem baseDanmuItem) {
        mTextPaint.setTextSize(baseDanmuItem.mTextSize);
        mTextPaint.setColor(baseDanmuItem.mTextColor);
        mTextPaint.setShadowLayer(5, 3, 3, 0xFF000000);

        // The layout width equals the text's desired width, so the text does not wrap. The height
        // and width stored on the item feed isOut.
        mStaticLayout = new StaticLayout(baseDanmuItem.mContent, mTextPaint, (int) Layout.getDesiredWidth(baseDanmuItem.mContent, mTextPaint),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        baseDanmuItem.mPaintHeight = mStaticLayout.getHeight();
        baseDanmuItem.mPaintWidth = mStaticLayout.getWidth();

        canvas.save();
        // Translating the canvas puts the item's origin at (0,0), which is why the background
        // callback receives zeros.
        canvas.translate(baseDanmuItem.mCurrX, baseDanmuItem.mCurrY);
        setBackground(canvas, baseDanmuItem);
        mStaticLayout.draw(canvas);
        canvas.restore();

        // Moves left by 3 pixels times the speed factor each draw; a factor of 1.5 gives 4.5
        // pixels per frame.
        baseDanmuItem.mCurrX -= mBaseScrollSpeed * baseDanmuItem.mScrollSpeedFactor;
    }

    private void setBackground(Canvas canvas, BaseDanmuItem baseDanmuItem) {
        if (mBackgroundStuffer != null) {
            mBackgroundStuffer.drawBackground(baseDanmuItem, canvas, 0, 0);
        }
    }

    public void setBackgroundStuffer(BackgroundStuffer backgroundStuffer) {
        mBackgroundStuffer = backgroundStuffer;
    }

}
