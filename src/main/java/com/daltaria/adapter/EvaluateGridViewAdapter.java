/*
 * Backs a grid of image urls: each cell loads one url into its ImageView with a default drawable
 * passed along, and notifyData replaces the whole list.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltaria.R;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价里的晒图：九宫格缩略图
 */
public class EvaluateGridViewAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();

    public void notifyData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, because the items have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when the grid has no view to reuse; a reused cell gets its
            // image replaced by the new load.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_evaluate_grid_item, parent, false);
        }
        GlideTools.Glide(list.get(position), (ImageView) convertView.findViewById(R.id.img), R.drawable.list_moren);
        return convertView;
    }
}
