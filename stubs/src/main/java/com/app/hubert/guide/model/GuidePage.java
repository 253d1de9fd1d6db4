// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide): one page of a guide, a dimmed layer with highlighted
// views cut out and hints beside them. Drawn by GuideLayout, which the Controller adds over the anchor view.
package com.app.hubert.guide.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        highLights.add(new HighLight(view, shape, options, null));
        return this;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, null, relativeGuide));
        return this;
    }

    /** The page's layer over anchor; onDone runs when a tap outside the highlights ends the page. */
    public View createLayout(Context context, View anchor, Runnable onDone) {
        return new GuideLayout(context, anchor, onDone);
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final View anchor;
        private final Runnable onDone;
        private final List<RectF> rects = new ArrayList<>();
        private boolean placed;

        GuideLayout(Context context, View anchor, Runnable onDone) {
            super(context);
            this.anchor = anchor;
            this.onDone = onDone;
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private RectF rectOf(View view) {
            int[] at = new int[2];
            int[] origin = new int[2];
            view.getLocationInWindow(at);
            anchor.getLocationInWindow(origin);
            float left = at[0] - origin[0];
            float top = at[1] - origin[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (!placed && right > left) {
                placed = true;
                for (HighLight highLight : highLights) {
                    RectF rect = highLight.view == null ? null : rectOf(highLight.view);
                    rects.add(rect);
                    if (rect != null && highLight.relativeGuide != null) {
                        highLight.relativeGuide.addTo(this, rect);
                    }
                }
            }
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB2000000);
            for (int i = 0; i < rects.size(); i++) {
                RectF rect = rects.get(i);
                if (rect == null) {
                    continue;
                }
                HighLight highLight = highLights.get(i);
                if (highLight.shape == HighLight.Shape.OVAL) {
                    canvas.drawOval(rect, clear);
                } else {
                    canvas.drawRect(rect, clear);
                }
                if (highLight.options != null && highLight.options.onHighlightDrewListener != null) {
                    highLight.options.onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return true;
            }
            for (int i = 0; i < rects.size(); i++) {
                RectF rect = rects.get(i);
                HighlightOptions options = highLights.get(i).options;
                if (rect != null && rect.contains(event.getX(), event.getY())
                        && options != null && options.onClickListener != null) {
                    options.onClickListener.onClick(this);
                    return true;
                }
            }
            if (everywhereCancelable) {
                onDone.run();
            }
            return true;
        }
    }
}
