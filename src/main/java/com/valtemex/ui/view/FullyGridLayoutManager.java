/*
 * A grid layout manager for use inside a scrolling parent. Auto-measure lets its height follow its
 * content, and vertical scrolling is turned off so that the parent does the scrolling.
 */
package com.valtemex.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在可滚动布局中的网格:高度随内容撑开
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
