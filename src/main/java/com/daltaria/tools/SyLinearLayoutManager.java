/*
 * Vertical LinearLayoutManager that reports it cannot scroll, so drags go to the enclosing scroll
 * view, while auto-measure lets the list take its full content height.
 */
package com.daltaria.tools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list inside a scrolling page: it does not scroll itself, the page does.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {
    public SyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
