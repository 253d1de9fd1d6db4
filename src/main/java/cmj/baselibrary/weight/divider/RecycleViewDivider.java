package cmj.baselibrary.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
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
 * 列表分割线:orientation为LinearLayoutManager的方向,height为线宽(px),color为线色;
 * showFirst/showLast决定第一项之前、最后一项之后是否也画线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mDividerHeight;
    private final boolean mShowFirst;
    private final boolean mShowLast;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, boolean showFirst, boolean showLast) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mShowFirst = showFirst;
        mShowLast = showLast;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean draw = mDrawLast || position < count - 1;
        int before = mDrawFirst && position == 0 ? mDividerHeight : 0;
        if (mOrientation == 0) outRect.set(0, before, 0, draw ? mDividerHeight : 0);
        else outRect.set(before, 0, draw ? mDividerHeight : 0, 0);
        boolean first = position == 0 && mShowFirst;
        boolean last = position == count - 1;
        int after = last && !mShowLast ? 0 : mDividerHeight;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, first ? mDividerHeight : 0, after, 0);
        } else {
            outRect.set(0, first ? mDividerHeight : 0, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            boolean draw = mDrawLast || position < state.getItemCount() - 1;
            if (mOrientation == 0) {
                if (draw) c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mDividerHeight, mPaint);
                if (mDrawFirst && position == 0) c.drawRect(parent.getPaddingLeft(), child.getTop() - mDividerHeight, parent.getWidth() - parent.getPaddingRight(), child.getTop(), mPaint);
            } else {
                if (draw) c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
                if (mDrawFirst && position == 0) c.drawRect(child.getLeft() - mDividerHeight, parent.getPaddingTop(), child.getLeft(), parent.getHeight() - parent.getPaddingBottom(), mPaint);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == count - 1 && !mShowLast) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + mDividerHeight, child.getBottom(), mPaint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerHeight, mPaint);
                if (position == 0 && mShowFirst) {
                    int firstTop = child.getTop() - params.topMargin - mDividerHeight;
                    c.drawRect(child.getLeft(), firstTop, child.getRight(), firstTop + mDividerHeight, mPaint);
                }
            }
        }
    }
}
