/*
 * Checks every touch before it is dispatched. A gesture closes the screen only if it starts in the
 * left tenth of the window, then moves right by more than a third of the width, and more sideways
 * than up or down. In that case the activity finishes and the up event is consumed.
 */
package com.daltaria.base;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * Swipe-back screen: a swipe to the right that starts at the left edge closes it.
 */
public class SlidingActivity extends AppCompatActivity {
    private float downX, downY;
    private boolean fromEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // For a window 1080 wide, the touch must start at x below 108 and the swipe must
                // travel more than 360.
                fromEdge = downX < width / 10f;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (fromEdge && dx > width / 3f && dx > Math.abs(ev.getY() - downY)) {
                    finish();
                    // Returning true stops the up event from reaching child views.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
