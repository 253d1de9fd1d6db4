// Stand-in for NewbieGuide's HighLight (com.app.hubert.guide): one highlighted view of a guide page, its shape,
// options and the hint placed beside it.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    /**
     * Only two shapes in this stub; the library also has CIRCLE and ROUND_RECTANGLE.
     */
    public enum Shape {
        OVAL, RECTANGLE
    }

    final View view;
    final Shape shape;
    final HighlightOptions options;
    final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, HighlightOptions options, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.options = options;
        this.relativeGuide = relativeGuide;
    }
}
