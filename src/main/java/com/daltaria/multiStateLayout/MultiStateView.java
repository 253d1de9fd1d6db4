/*
 * Keeps one view per state in views, indexed by the state constants, and creates the three overlay
 * views only when first asked for. setViewState shows the chosen view and hides every other view
 * already created.
 */
package com.daltaria.multiStateLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.daltaria.R;

/**
 * Shows one of four states over its content child: the content, an error view (with a retry
 * button, R.id.retry), an empty view or a loading view. The three state views are this view's own
 * layouts; the child given in the layout file is the content.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View[] views = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < views.length; i++) {
            // Only the target view is created on demand; states never requested stay null and are
            // skipped.
            View v = i == state ? getView(i) : views[i];
            if (v != null) {
                v.setVisibility(i == state ? VISIBLE : GONE);
            }
        }
    }

    public View getView(int state) {
        if (state == VIEW_STATE_CONTENT) {
            if (views[state] == null && getChildCount() > 0) {
                views[state] = getChildAt(0);
            }
        } else if (views[state] == null) {
            int layout = state == VIEW_STATE_ERROR ? R.layout.multistate_error
                    : state == VIEW_STATE_EMPTY ? R.layout.multistate_empty : R.layout.multistate_loading;
            // Captures the content child before a state view is added, so child 0 is taken while
            // it is still the layout's own child.
            getView(VIEW_STATE_CONTENT);
            views[state] = LayoutInflater.from(getContext()).inflate(layout, this, false);
            // The new view follows the current state, so one asked for early (for example to wire
            // its retry button) stays hidden until its state is set.
            views[state].setVisibility(state == viewState ? VISIBLE : GONE);
            addView(views[state]);
        }
        return views[state];
    }
}
