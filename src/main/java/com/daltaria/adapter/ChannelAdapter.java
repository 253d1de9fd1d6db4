/*
 * Drives the column-management popup as one list: position 0 is the my-columns header, then
 * myList, then the other header, then otherList. Clicks and drags move entries between and within
 * the two lists and set changed; when the popup closes, edit mode ends and, if anything changed,
 * both lists joined are sent as a local broadcast under NewsFragment.NOTIFTCOLUMN. The constructor
 * installs the popup's dismiss listener, and touchHelper must be attached to the same RecyclerView
 * for startDrag to work.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.column.helper.OnDragVHListener;
import com.daltaria.column.helper.OnItemMoveListener;
import com.daltaria.news.NewsFragment;
import com.daltaria.responbean.GetNextcolumnListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理：我的栏目(isdefault 1)可拖拽排序，点击跳转；编辑状态下点击移到推荐栏目(isdefault 0)，
 * 点击推荐栏目移到我的栏目。弹窗关闭时把改动后的栏目以"notiftcolumn"广播出去。
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private Context context;
    private PopupWindow popupWindow;
    private ItemTouchHelper touchHelper;
    /**
     * These two lists are the adapter's only data; positions map into them by subtracting 1 for
     * myList and myList.size() + 2 for otherList.
     */
    private List<GetNextcolumnListRsp> myList = new ArrayList<>();
    private List<GetNextcolumnListRsp> otherList = new ArrayList<>();
    private boolean isEdit;
    private boolean changed;
    private OnMyChannelItemCliclListener listener;

    public ChannelAdapter(Context context, PopupWindow popupWindow, ItemTouchHelper touchHelper, List<GetNextcolumnListRsp> list) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.touchHelper = touchHelper;
        // Splits the caller's list by isdefault: 1 goes to my columns, any other value to the
        // recommended ones, keeping order within each.
        for (GetNextcolumnListRsp item : list) {
            if (item.isdefault == 1) {
                myList.add(item);
            } else {
                otherList.add(item);
            }
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setEdit(false);
                // Reset before sending so a later dismiss with no edits sends nothing.
                if (changed) {
                    changed = false;
                    // My columns first in their current order, then the recommended ones;
                    // receivers can split them again by each item's isdefault.
                    ArrayList<GetNextcolumnListRsp> data = new ArrayList<>(myList);
                    data.addAll(otherList);
                    Intent intent = new Intent(NewsFragment.NOTIFTCOLUMN);
                    intent.putExtra(NewsFragment.COLUMNDATA, data);
                    LocalBroadcastManager.getInstance(ChannelAdapter.this.context).sendBroadcast(intent);
                }
            }
        });
    }

    public interface OnMyChannelItemCliclListener {
        void onitemClick(View view, int position);
    }

    public void setOnMyChannelItemCliclListener(OnMyChannelItemCliclListener listener) {
        this.listener = listener;
    }

    /**
     * Example with 3 of my columns: 0 is the header, 1 to 3 are TYPE_MY, 4 is the other header, 5
     * onward are TYPE_OTHER.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position <= myList.size()) {
            return TYPE_MY;
        } else if (position == myList.size() + 1) {
            return TYPE_OTHER_HEADER;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers, shown even when a list is empty.
        return myList.size() + otherList.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_MY_HEADER:
                return new MyHeaderHolder(inflater.inflate(R.layout.layout_channel_my_header, parent, false));
            case TYPE_OTHER_HEADER:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_channel_other_header, parent, false)) {
                };
            default:
                return new ChannelHolder(inflater.inflate(R.layout.layout_channel_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHeaderHolder) {
            ((MyHeaderHolder) holder).edit.setText(isEdit ? "完成" : "编辑");
        } else if (holder instanceof ChannelHolder) {
            ChannelHolder channelHolder = (ChannelHolder) holder;
            boolean my = getItemViewType(position) == TYPE_MY;
            // Example with 3 of my columns: position 2 reads myList[1], position 5 reads
            // otherList[0].
            GetNextcolumnListRsp bean = my ? myList.get(position - 1) : otherList.get(position - myList.size() - 2);
            channelHolder.name.setText(bean.mobilecolumnname);
            channelHolder.delete.setVisibility(my && isEdit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rebinds every row so the header text and delete icons follow the new mode.
     */
    private void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        GetNextcolumnListRsp item = myList.remove(fromPosition - 1);
        myList.add(toPosition - 1, item);
        changed = true;
        // Notifies only the move so the drag animation carries on without a full rebind.
        notifyItemMoved(fromPosition, toPosition);
    }

    class MyHeaderHolder extends RecyclerView.ViewHolder {
        TextView edit;

        MyHeaderHolder(View itemView) {
            super(itemView);
            edit = (TextView) itemView.findViewById(R.id.tv_btn_edit);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling edit mode off does not send changes; that only happens on dismiss.
                    setEdit(!isEdit);
                }
            });
            itemView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, OnDragVHListener {
        TextView name;
        ImageView delete;

        ChannelHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv);
            delete = (ImageView) itemView.findViewById(R.id.img_edit);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time, since rows shift as items move between the lists.
            int position = getAdapterPosition();
            if (getItemViewType() == TYPE_MY) {
                if (isEdit) {
                    // 编辑状态：移到推荐栏目
                    GetNextcolumnListRsp item = myList.remove(position - 1);
                    // isdefault is changed on the item itself so the broadcast list carries the
                    // new membership.
                    item.isdefault = 0;
                    // Removed columns go to the front of the recommended list; added ones go to
                    // the end of my columns.
                    otherList.add(0, item);
                    changed = true;
                    notifyDataSetChanged();
                } else if (listener != null) {
                    // The listener gets the index into myList, not the adapter position.
                    listener.onitemClick(v, position - 1);
                }
            } else {
                // 推荐栏目：加到我的栏目末尾
                GetNextcolumnListRsp item = otherList.remove(position - myList.size() - 2);
                item.isdefault = 1;
                myList.add(item);
                changed = true;
                notifyDataSetChanged();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Headers and recommended columns don't start drags; returning false leaves the long
            // press unconsumed.
            if (getItemViewType() != TYPE_MY) {
                return false;
            }
            // A long press also enters edit mode, so the delete icons show while dragging.
            if (!isEdit) {
                setEdit(true);
            }
            touchHelper.startDrag(this);
            return true;
        }

        @Override
        public void onItemSelected() {
            itemView.setPressed(true);
        }

        @Override
        public void onItemFinish() {
            itemView.setPressed(false);
        }
    }
}
