// Stand-in for NewbieGuide's OnHighlightDrewListener (com.app.hubert.guide): draws over a highlight once it is cut out.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
