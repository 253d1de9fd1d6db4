/*
 * Draws a bitmap scaled to the bounds, with a red dot in the top-right corner whose radius is one
 * eighth of the width.
 */
package com.daltaria.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 消息图标加右上角小红点（有未读消息时用）
 */
public class UserMessageDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UserMessageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint.setColor(Color.RED);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), null);
        // For 80-pixel-wide bounds r is 10, so the dot's centre sits 10 in from the right and top
        // edges and touches both.
        float r = getBounds().width() / 8f;
        canvas.drawCircle(getBounds().right - r, getBounds().top + r, r, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    /**
     * Alpha and the colour filter reach only the dot's paint; the bitmap is drawn with a null
     * paint and ignores them.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
