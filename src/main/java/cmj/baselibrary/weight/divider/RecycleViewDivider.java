/*
 * Draws solid dividers between the items of a RecyclerView. getItemOffsets reserves room after
 * each item, and before the first one when asked, and onDraw paints rectangles in that room across
 * the list's padded width or height. Both methods use the same rule for which items get a divider,
 * so the painted lines always sit in reserved space.
 */
package cmj.baselibrary.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线:orientation 0横线(纵向列表),1竖线;dividerHeight像素,dividerColor颜色;
 * 可选是否在第一项之前、最后一项之后画线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mDividerHeight;
    private final boolean mDrawFirst;
    private final boolean mDrawLast;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, false, false);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              boolean drawFirst, boolean drawLast) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mDrawFirst = drawFirst;
        mDrawLast = drawLast;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // The last item gets a divider only when mDrawLast is set. Example with 5 items: positions
        // 0 to 3 always get one, position 4 only with mDrawLast.
        boolean draw = mDrawLast || position < count - 1;
        int before = mDrawFirst && position == 0 ? mDividerHeight : 0;
        // Orientation 0 reserves space below each item for a horizontal line; any other value
        // reserves space to the right for a vertical line.
        if (mOrientation == 0) outRect.set(0, before, 0, draw ? mDividerHeight : 0);
        else outRect.set(before, 0, draw ? mDividerHeight : 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            boolean draw = mDrawLast || position < state.getItemCount() - 1;
            if (mOrientation == 0) {
                // The line spans the list's width inside its padding and sits just below the
                // child.
                if (draw) c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mDividerHeight, mPaint);
                // The extra line before the first item fills the space reserved above it in
                // getItemOffsets.
                if (mDrawFirst && position == 0) c.drawRect(parent.getPaddingLeft(), child.getTop() - mDividerHeight, parent.getWidth() - parent.getPaddingRight(), child.getTop(), mPaint);
            } else {
                // Vertical lines span the list's height inside its padding, at the right edge of
                // each child.
                if (draw) c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
                if (mDrawFirst && position == 0) c.drawRect(child.getLeft() - mDividerHeight, parent.getPaddingTop(), child.getLeft(), parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
