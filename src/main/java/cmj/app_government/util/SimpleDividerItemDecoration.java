/*
 * Draws a horizontal divider under each visible RecyclerView item. getItemOffsets reserves
 * mDividerHeight pixels below every item, and onDrawOver paints the drawable into that gap across
 * the parent's width inside its padding. With no drawable given, R.drawable.line_divider is used.
 */
package cmj.app_government.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mDividerHeight;//分割线高度

    /**
     * A null drawable falls back to the same default the two-argument constructor uses.
     */
    public SimpleDividerItemDecoration(Context context, Drawable drawable, int height) {
        if (drawable == null)
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        else
            mDivider = drawable;
        mDividerHeight = height;
    }

    public SimpleDividerItemDecoration(Context context, int height) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the gap, including the last one. Only the bottom edge is offset.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin. For example, a child bottom of
            // 200 with an 8px margin and a 2px height fills rows 208 to 210.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mDividerHeight;
            //绘制分割线
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }
}
