/*
 * Sizes the pager's height to the current page's content plus 50dp. onMeasure measures once
 * normally, takes the current page's Fragment from the adapter, measures its root view with no
 * limits, and then measures again with that height.
 */
package com.daltaria.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With wrap_content height (AT_MOST), width is pinned to the first pass's measured width.
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        int width = getMeasuredWidth();

        int widthSize = wrapHeight ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec;
        Fragment fragment = (Fragment) getAdapter().instantiateItem(this, getCurrentItem());
        View view = fragment.getView();
        int fragmentHeight = measureFragment(view);

        // 高度取当前页内容高度再加 50dp
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // Example: 300 px of content at density 2 gives 100 px of padding and an AT_MOST 400 spec.
        // This height is used whatever the incoming height mode.
        int heightSize = MeasureSpec.makeMeasureSpec(fragmentHeight + padding, MeasureSpec.AT_MOST);
        super.onMeasure(widthSize, heightSize);
    }

    /**
     * A page whose view is not yet created gives 0, leaving only the 50dp.
     */
    public int measureFragment(View view) {
        if (view == null)
            return 0;

        // UNSPECIFIED measure specs give the content's natural height.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int h = view.getMeasuredHeight();

        return h;
    }

}
