/*
 * An ExpandableListView that draws a header for the first visible group over its top edge. The
 * listener supplies the header view once and refills it with updatePinnedHeader on every scroll;
 * the view is measured and laid out with the list but never added as a child, and dispatchDraw
 * paints it after the rows. refreshHeader moves it up as the next group's row reaches it.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 组头悬停的ExpandableListView:顶部画出当前第一个可见组的组头,下一组的组头把它顶上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;
    /**
     * Top of the pinned header in list coordinates; it is 0 or negative, never below the list's
     * top.
     */
    private int mHeaderTop;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling so the header follows every scroll.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // Passing null removes the pinned header; otherwise the listener's view is fetched once
        // and reused from then on.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, so it has to be measured here to have a size when laid
            // out and drawn.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, mHeaderTop, mHeaderView.getMeasuredWidth(), mHeaderTop + mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
            // Drawn last so it covers the rows under it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    private void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // The group of the first visible row; it is below zero when that row is not part of any
        // group, such as a list header view.
        int groupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        // 列表头还在顶部时不显示悬停组头
        mHeaderView.setVisibility(firstVisiblePos < getHeaderViewsCount() || groupPos < 0 ? GONE : VISIBLE);
        // Called even while the header is hidden, so it is already filled when it appears again.
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, groupPos);
        int nextGroupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos + 1));
        // The row of the next group is looked up among the visible children; getChildAt returns
        // null when that row is not on screen, and the header stays at 0.
        View next = getChildAt(nextGroupFlatPos - firstVisiblePos);
        int headerHeight = mHeaderView.getHeight();
        // Example: header 50 px high, next group's row top at 30 px, so the header moves to -20
        // and is half pushed out.
        mHeaderTop = next != null && next.getTop() < headerHeight ? next.getTop() - headerHeight : 0;
        mHeaderView.layout(0, mHeaderTop, mHeaderView.getMeasuredWidth(), mHeaderTop + mHeaderView.getMeasuredHeight());
        // Invalidating redraws the list so dispatchDraw paints the header at its new place.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
    }

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}
