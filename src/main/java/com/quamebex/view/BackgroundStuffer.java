/*
 * Callback that lets callers paint a backdrop behind each scrolling item.
 */
package com.quamebex.view;

import android.graphics.Canvas;

public interface BackgroundStuffer {
    /**
     * 您的背景绘制代码
     */
    void drawBackground(BaseDanmuItem self, Canvas canvas, float startX, float startY);
}
