// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): holds one content child; pulling it down past its top
// starts a refresh, pushing it up past its end starts a load-more, and either calls the
// OnRefreshListener's onRefreshBegin(isRefresh); refreshComplete() ends it and calls onRefreshComplete.
// A header view, when set, is shown above the content while pulling and refreshing.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SmoothRefreshLayout extends ViewGroup {
    private static final float RESISTANCE = 0.5f;

    private OnRefreshListener mRefreshListener;
    private View mHeaderView;
    private boolean mDisableRefresh;
    private boolean mDisableLoadMore;
    private boolean mRefreshing;
    private float mDownY;
    private float mLastY;
    private int mOffset;
    private final int mTouchSlop;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    public void refreshComplete() {
        refreshComplete(true);
    }

    public void refreshComplete(boolean isSuccessful) {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mOffset = 0;
        requestLayout();
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshComplete(isSuccessful);
        }
    }

    /** While refreshing, the header (if any) stays shown above the content. */
    private void begin(boolean isRefresh) {
        mOffset = isRefresh && mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0;
        requestLayout();
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshBegin(isRefresh);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        return mHeaderView != null ? mHeaderView.getMeasuredHeight() : (int) (56 * getResources().getDisplayMetrics().density);
    }

    // ---- layout: the content fills the layout, moved down by the pull offset; the header sits just above it

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null) {
            content.layout(left, top + mOffset, left + content.getMeasuredWidth(), top + mOffset + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top + Math.max(mOffset, 0) - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top + Math.max(mOffset, 0));
        }
    }

    // ---- touch: a vertical drag the content can't scroll any further becomes a pull

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !mDisableRefresh && !content.canScrollVertically(-1)
                        || dy < -mTouchSlop && !mDisableLoadMore && !content.canScrollVertically(1)) {
                    mLastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += (int) ((ev.getY() - mLastY) * RESISTANCE);
                if (mDisableRefresh && mOffset > 0 || mDisableLoadMore && mOffset < 0) {
                    mOffset = 0;
                }
                mLastY = ev.getY();
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int threshold = headerHeight();
                if (mOffset >= threshold) {
                    begin(true);
                } else if (mOffset <= -threshold) {
                    begin(false);
                } else {
                    mOffset = 0;
                    requestLayout();
                }
                return true;
            default:
                return false;
        }
    }

    public interface OnRefreshListener {
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }
}
