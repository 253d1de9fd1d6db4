package cmj.baselibrary.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线:HORIZONTAL 在每项下方画横线(竖向列表),VERTICAL 在每项右侧画竖线(横向列表);
 * showFirst 时第一项前也画一条,showLast 为 false 时最后一项后不画
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mDividerHeight;
    private final boolean mShowFirst;
    private final boolean mShowLast;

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
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int before = mShowFirst && position == 0 ? mDividerHeight : 0;
        int after = !mShowLast && position == count - 1 ? 0 : mDividerHeight;
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
                if (offsets.top > 0) {
                    c.drawRect(left, child.getTop() - offsets.top, right, child.getTop(), mPaint);
                }
                if (offsets.bottom > 0) {
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + offsets.bottom, mPaint);
                }
            } else {
                int top = parent.getPaddingTop(), bottom = parent.getHeight() - parent.getPaddingBottom();
                if (offsets.left > 0) {
                    c.drawRect(child.getLeft() - offsets.left, top, child.getLeft(), bottom, mPaint);
                }
                if (offsets.right > 0) {
                    c.drawRect(child.getRight(), top, child.getRight() + offsets.right, bottom, mPaint);
                }
            }
        }
    }
}
