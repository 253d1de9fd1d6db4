/*
 * Vertical LinearLayout that puts its own TextView after any children from the layout, so text set
 * through setText follows them.
 */
package com.daltaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图文混排：布局里写的子控件（图片等）在上，setText 的文字接在它们后面
 */
public class MixtureTextView extends LinearLayout {

    private final TextView textView;

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added here, after inflation, so it lands after the layout's children.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // Built in code, onFinishInflate never runs, so the TextView is attached on first setText;
        // the parent check stops a second add, which would throw.
        if (textView.getParent() == null) {
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        textView.setText(text);
    }
}
