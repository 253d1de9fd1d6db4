/*
 * Shows a list of strings as one TextView row each in an adapter view. notifyData swaps in a new
 * list and refreshes. Both it and the constructor turn null into an empty list, so getCount and
 * getItem always work on a list.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表
 */
public class SelectPopAdapter extends BaseAdapter {
    private final Context mContext;
    private List<String> mData;

    public SelectPopAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<String>();
    }

    public void notifyData(List<String> data) {
        mData = data != null ? data : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever notifyData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused through convertView, and the text is set on every call, so a reused
            // row never keeps old text.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inforel_layout_search_history_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(mData.get(position));
        return convertView;
    }
}
