/*
 * Lays out adapter-made tag views left to right, starting a new line when the next tag does not
 * fit the width. setAdapter or changeAdapter rebuild every tag from the adapter; onMeasure and
 * onLayout then walk the children with the same wrap rule, so the measured size matches where tags
 * are placed. Margins are honored because all child layout params are made into
 * MarginLayoutParams.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签流式布局:标签由适配器提供,一行放不下时换行;可选中(点击切换选中状态)或只响应点击
 */
public class TagFlowLayoutCompact extends ViewGroup {
    private BaseAdapter mAdapter;
    private OnTagClickListener mListener;
    /**
     * True by default, so a click flips the tag's selected state before the listener runs.
     */
    private boolean isOpenSelected = true;

    public TagFlowLayoutCompact(Context context) {
        this(context, null);
    }

    public TagFlowLayoutCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOpenSelected(boolean isOpenSelected) {
        this.isOpenSelected = isOpenSelected;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mListener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        changeAdapter();
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 适配器数据变化后重新生成标签
     */
    public void changeAdapter() {
        // Requires an adapter to be set first. Each tag is a new view from getView with no
        // convertView, so old tags and their selected state are dropped.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = mAdapter.getView(i, null, this);
            final int position = i;
            tag.setOnClickListener(v -> {
                if (isOpenSelected) {
                    v.setSelected(!v.isSelected());
                }
                if (mListener != null) {
                    // The boolean the listener returns is not used here.
                    mListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for tags after padding; a line wraps when it would go past this.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a tag wider than the whole row on its own line instead
            // of first leaving an empty line.
            if (lineWidth + childWidth > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                // Example with maxWidth 300 and tags 120, 120, 100 wide: the third tag would make
                // 340, so the line of 240 closes, its height is added, and the third tag starts
                // the next line.
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is not closed in the loop, so its width and height are added here together
        // with the padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the result within the parent's limits, as with an exact width or an
        // AT_MOST height.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in view coordinates; with left starting at the left padding, this is the
        // same content width as in onMeasure when the view takes its full measured width.
        int maxWidth = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same wrap rule as onMeasure, so tags land on the lines that were measured.
            if (left + childWidth > maxWidth && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of another type fail this check, and ViewGroup then converts them with
        // generateLayoutParams(p), so the casts to MarginLayoutParams in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, ViewGroup parent);
    }
}
