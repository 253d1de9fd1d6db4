/*
 * A RecyclerView decoration that reserves mDividerHeight pixels below every item and paints a
 * drawable into that gap after the children are drawn. getItemOffsets makes the space and
 * onDrawOver fills it, so both rely on the same height field.
 */
package cmj.app_mine.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mDividerHeight;//分割线高度

    public SimpleDividerItemDecoration(Context context, int dividerHeight) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = dividerHeight;
    }

    /**
     * A null drawable falls back to the default line_divider resource, giving the same result as
     * the two-argument constructor.
     */
    public SimpleDividerItemDecoration(Context context, Drawable dividerDrawable, int dividerHeight) {
        if (dividerDrawable == null) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        }else {
            mDivider = dividerDrawable;
        }
        mDividerHeight = dividerHeight;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom edge gets space, and the last item gets it too, so a divider is drawn
        // below it as well.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its horizontal padding, not the child's own
        // left and right bounds.
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider starts below the child's bottom margin. For example, bottom 200, margin
            // 8 and height 2 draw it from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
