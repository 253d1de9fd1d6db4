/*
 * Draws three dots and highlights one; each draw moves the highlight on and, while visible, asks
 * for another draw in 300 ms, so the cycle runs by itself.
 */
package com.daltaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 提交中的等待提示：三个圆点依次变亮，可见时循环刷新
 */
public class LoadingPopPoint extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    public LoadingPopPoint(Context context) {
        super(context);
    }

    public LoadingPopPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is 60% of the smaller of a sixth of the width and half the height: 120x30 gives
        // min(20, 15) x 0.6 = 9.
        float r = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.6f;
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.LTGRAY);
            // Dot centres sit at one sixth, one half and five sixths of the width.
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, r, paint);
        }
        if (getVisibility() == VISIBLE) {
            current = (current + 1) % 3;
            postInvalidateDelayed(300);
        }
    }
}
