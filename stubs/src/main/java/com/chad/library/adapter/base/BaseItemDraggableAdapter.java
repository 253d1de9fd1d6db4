// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library) BaseItemDraggableAdapter: an adapter whose rows
// can be swiped away (through ItemDragAndSwipeCallback on an ItemTouchHelper) once enableSwipeItem() is called.
package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.List;

/**
 * Only swiping is imitated. The library's drag support, such as enableDragItem and its drag
 * listener, is absent here.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean itemSwipeEnabled;
    private OnItemSwipeListener mOnItemSwipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        mOnItemSwipeListener = listener;
    }

    private int itemPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwipeStart(holder, itemPosition(holder));
        }
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.clearView(holder, itemPosition(holder));
        }
    }

    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int pos = itemPosition(holder);
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwiped(holder, pos);
        }
        if (pos >= 0 && pos < mData.size()) {
            remove(pos);
        }
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwipeMoving(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }
}
