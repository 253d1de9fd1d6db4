/*
 * Expandable list that tells a pull-to-refresh container whether it sits at its top or bottom
 * edge, so a pull down or up may take over the gesture; an empty list allows both.
 */
package com.daltaria.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新/上拉加载的 ExpandableListView：到顶可下拉，到底可上拉
 */
public class PullableExpandableListView extends ExpandableListView implements Pullable {

    public PullableExpandableListView(Context context) {
        super(context);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // getChildAt(0) is the first visible row, and a top at or below the list's top edge means
        // nothing is scrolled away.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            android.view.View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            // The child index is the adapter position minus the first visible position, and the
            // last row must end within the measured height.
            return last != null && last.getBottom() <= getMeasuredHeight();
        }
        return false;
    }
}
