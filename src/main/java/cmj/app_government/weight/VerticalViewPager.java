/*
 * ViewPager that pages vertically by remapping each touch point before the standard horizontal
 * handling sees it. swapXY scales y into the x range and x into the y range on the same event
 * object. Intercept checks swap the event back afterwards, so children still get real coordinates.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 上下翻页的 ViewPager:触摸事件的横纵坐标互换后交给 ViewPager 处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Coordinates are scaled as fractions. On a 1080x1920 view, a touch at (540, 480) becomes
        // (270, 960).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // The event is changed in place and the same object is returned.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap restores the original point exactly, since scaling back by the same ratios
        // undoes the first.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
