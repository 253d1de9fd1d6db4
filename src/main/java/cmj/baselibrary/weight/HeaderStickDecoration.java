/*
 * Draws group headers for a RecyclerView from the data that StickyHeaderInterface gives.
 * getItemOffsets leaves room above each group's first item, and onDrawOver paints a header into
 * that room and one more at the top of the list. All of these are drawn from a single cached
 * header view that header rebinds and measures before each draw, so each bind must be followed by
 * its draw. A tap within the header's height at the top of the list is taken by the touch listener
 * and passed to onStickHeadViewClick.
 */
package cmj.baselibrary.weight;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分组悬停头:每组第一项上方画出组头,列表顶部始终画出当前组的组头,下一组的组头把它顶上去
 */
public class HeaderStickDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderInterface mListener;
    /**
     * Shared for all groups; it is rebound for each group, never added to the RecyclerView, and
     * only drawn onto the canvas.
     */
    private View mHeader;
    /**
     * Layout id of the view now in mHeader; a different id forces a new inflate.
     */
    private int mHeaderLayout;

    public HeaderStickDecoration(RecyclerView recyclerView, StickyHeaderInterface listener) {
        this.mListener = listener;
        // onSingleTapUp returning true makes onTouchEvent report true only on the up event of a
        // tap, not on scrolls or long presses.
        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only the top strip as high as the header counts, since that is where the sticky
                // header is drawn.
                if (mHeader != null && e.getY() <= mHeader.getHeight() && detector.onTouchEvent(e)) {
                    mListener.onStickHeadViewClick();
                    // Returning true takes the event, so the item under the header does not get
                    // the tap.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the shared header view bound to headerPosition and laid out at 0,0. It inflates only
     * when there is no view yet or the group needs another layout, then binds data and measures
     * again, because the bound content can change its height.
     */
    private View header(RecyclerView parent, int position) {
        int layout = mListener.getHeaderLayout(position);
        if (mHeader == null || layout != mHeaderLayout) {
            mHeaderLayout = layout;
            mHeader = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        mListener.bindHeaderData(mHeader, position);
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        // A fixed height in the layout params is used exactly; otherwise the header is measured at
        // its natural height.
        int height = params != null && params.height > 0 ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeader.measure(width, height);
        mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        return mHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && mListener.isTeamFirst(position)) {
            // The gap above the group's first item equals the header's measured height, which is
            // where onDrawOver paints it.
            outRect.top = header(parent, mListener.getHeaderPositionForItem(position)).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 每组第一项上方的组头
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && mListener.isTeamFirst(position)) {
                // The header is bound and drawn right away, before the next loop pass rebinds the
                // shared view for another group.
                View header = header(parent, mListener.getHeaderPositionForItem(position));
                draw(c, header, child.getTop() - header.getMeasuredHeight());
            }
        }
        // 顶部悬停的组头;本组最后一项离开时被顶上去
        View top = parent.getChildAt(0);
        if (top == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(top);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        View header = header(parent, mListener.getHeaderPositionForItem(position));
        int offset = 0;
        // Only the last item of a group pushes the header up. Example: header 40 px high, last
        // item's bottom at 25 px gives offset -15, so the header slides up as the next group's
        // header arrives.
        if (mListener.isTeamLast(position) && top.getBottom() < header.getMeasuredHeight()) {
            offset = top.getBottom() - header.getMeasuredHeight();
        }
        draw(c, header, offset);
    }

    /**
     * Translating the canvas draws the header at the wanted top; save and restore keep the shift
     * from reaching later drawing.
     */
    private static void draw(Canvas c, View header, int top) {
        c.save();
        c.translate(0, top);
        header.draw(c);
        c.restore();
    }

    public interface StickyHeaderInterface {
        boolean isHeader(int itemPosition);

        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isTeamFirst(int itemPosition);

        boolean isTeamLast(int itemPosition);

        void onStickHeadViewClick();
    }
}
