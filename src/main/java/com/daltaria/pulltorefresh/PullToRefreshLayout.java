/*
 * Wraps one content child and turns vertical drags at its edges into refresh (pull down) or
 * load-more (pull up) requests. onInterceptTouchEvent claims a drag once it passes 10 px in a
 * direction the content can no longer scroll. onTouchEvent then moves the content by half the
 * finger travel and updates the head or foot label, and a release past threshold calls the
 * listener and sets busy. While busy, all touches are refused until refreshFinish or
 * loadmoreFinish shows the outcome and, 500 ms later, reset puts everything back.
 */
package com.daltaria.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltaria.pullableview.Pullable;

/**
 * 下拉刷新、上拉加载：布局里的子控件是内容（实现 Pullable 时按它判断能否拉动，否则按能否继续滚动）。
 * 拉过阈值松手回调 OnRefreshListener；refreshFinish / loadmoreFinish（0 成功，1 失败）收起。
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private OnRefreshListener mListener;
    private TextView headView;
    private TextView footView;
    private View content;
    /**
     * downY anchors the intercept test for the whole gesture, while lastY is the previous event's
     * y, so each move adds only its own step.
     */
    private float downY, lastY;
    /**
     * Signed content offset: positive is a pull down (refresh) and negative a pull up (load more).
     */
    private float pullDistance;
    /**
     * Set when a release passes the threshold and cleared only by reset; while set, both touch
     * handlers return false.
     */
    private boolean busy;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = new TextView(context);
        headView.setGravity(Gravity.CENTER);
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child from the layout XML is taken before head and foot are added, so index 0 is
        // still the content; content stays null when the layout has no child, and touches are then
        // ignored.
        content = getChildAt(0);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        headView.setVisibility(GONE);
        footView.setVisibility(GONE);
    }

    private boolean canPullDown() {
        return content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1);
    }

    /**
     * 60 dp in pixels, for example 180 px at density 3, which, because finger travel is halved,
     * takes a 360 px drag.
     */
    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Intercept returns false on down so the content keeps the gesture until a move
                // qualifies.
                downY = lastY = ev.getY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The 10 px slack leaves small jitters to the content, and the direction check
                // claims a downward drag only at the top and an upward one only at the bottom.
                if ((dy > 10 && canPullDown()) || (dy < -10 && canPullUp())) {
                    // Resetting lastY here makes the first tracked move count from this point, so
                    // the slack already travelled is not added to the pull.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halving gives the pull its resistance: a 100 px finger move adds 50 px.
                pullDistance += (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                content.setTranslationY(pullDistance);
                // Head or foot is only made visible here; reset is what hides both again.
                if (pullDistance > 0) {
                    headView.setVisibility(VISIBLE);
                    headView.setText(pullDistance > threshold() ? "释放立即刷新" : "下拉刷新");
                } else {
                    footView.setVisibility(VISIBLE);
                    footView.setText(-pullDistance > threshold() ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release under the threshold, or with no listener set, springs straight back
                // through reset, and ACTION_CANCEL is handled the same as lifting the finger.
                if (pullDistance > threshold() && mListener != null) {
                    busy = true;
                    headView.setText("正在刷新...");
                    // The content is parked at the head's height so the head label stays in view
                    // while the listener works; the load branch mirrors this with the foot.
                    content.setTranslationY(headView.getHeight());
                    mListener.onRefresh(this);
                } else if (-pullDistance > threshold() && mListener != null) {
                    busy = true;
                    footView.setText("正在加载...");
                    content.setTranslationY(-footView.getHeight());
                    mListener.onLoadMore(this);
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }

    /**
     * Clearing busy here is the only way out of a refresh or load started on release.
     */
    private void reset() {
        busy = false;
        pullDistance = 0;
        if (content != null) {
            content.setTranslationY(0);
        }
        headView.setVisibility(GONE);
        footView.setVisibility(GONE);
    }

    /**
     * @param refreshResult SUCCEED 或 FAIL
     */
    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED shows the failure text.
        headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 500);
    }

    /**
     * @param refreshResult SUCCEED 或 FAIL
     */
    public void loadmoreFinish(int refreshResult) {
        footView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 500);
    }
}
