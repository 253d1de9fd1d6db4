/*
 * setAdapter rebuilds every child from the adapter, giving each a fixed margin and a click
 * listener bound to its position. The shared mSelectedView set records the chosen positions. It is
 * seeded from tags that are already checked and replaced by select on each click. A child's index
 * equals its adapter position only because setAdapter first removes every view and then adds the
 * tags in order.
 */
package com.daltaria.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签云：标签由 TagAdapter 提供。点一个标签先回调 OnTagClickListener，再单选它
 * （可勾选的标签随之勾选，其余取消）并回调 OnSelectListener；getView 里已勾选的标签算作初始选中。
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    /**
     * This set holds positions, not views; listeners get a copy, so changing what they receive
     * leaves this set unchanged.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        mSelectedView.clear();
        // This is 5 dp in pixels, truncated; at density 2.0 it gives 10 px on every side.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tagView, lp);
            // Several tags may be checked here, so the set can hold more than one position until
            // the first click.
            if (tagView instanceof Checkable && ((Checkable) tagView).isChecked()) {
                mSelectedView.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        // The value onTagClick returns is ignored, and select runs either way.
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                    select(position);
                }
            });
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * select relies on child index i being the adapter position. setSelected is applied to every
     * child, so tags that are not Checkable also get a selected state.
     */
    private void select(int position) {
        mSelectedView.clear();
        mSelectedView.add(position);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(i == position);
            }
            child.setSelected(i == position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }
}
