/*
 * A ViewPager that swallows the IllegalArgumentException its touch interception may throw, so
 * multi-touch gestures do not crash the page.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager:缩放手势中多指切换时ViewPager会抛出的异常在此忽略
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child view, such as a zoomable image.
            return false;
        }
    }
}
