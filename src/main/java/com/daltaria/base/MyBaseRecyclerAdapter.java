/*
 * RecyclerView counterpart of the list adapter base: keeps the context and mList, and provides
 * setList, addAll and the item count. Subclasses create and bind the holders.
 */
package com.daltaria.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over {@link #mList}; subclasses create and bind the holders.
 */
public abstract class MyBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public MyBaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        // Null becomes an empty list; otherwise the caller's list is shared, not copied. Every
        // change refreshes all items.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
