/*
 * ScrollView subclass adding no behavior, only the constructors used from code and from layouts.
 */
package com.daltaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页外层的 ScrollView
 */
public class MScrollView extends ScrollView {

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
