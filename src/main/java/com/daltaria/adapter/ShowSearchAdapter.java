/*
 * Shows keyword cells, each with the word text and a background that marks recommended words. The
 * list starts empty and is replaced whole by notifyData, which refreshes the grid.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetKeywordListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 秀场搜索：热门关键词格子，推荐词用黄色背景
 */
public class ShowSearchAdapter extends BaseAdapter {
    private List<GetKeywordListRsp> list = new ArrayList<>();

    public void notifyData(List<GetKeywordListRsp> list) {
        // Keeps the caller's list reference rather than a copy.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetKeywordListRsp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_search_item, parent, false);
        }
        TextView word = (TextView) convertView.findViewById(R.id.word);
        word.setText(list.get(position).curxWord);
        // Only isRecommend equal to 1 selects the recommended background; any other value gets the
        // normal one. The background is set on every bind, so a recycled cell never keeps the
        // style of an earlier word.
        word.setBackgroundResource(list.get(position).isRecommend == 1 ? R.drawable.show_search_recommend : R.drawable.show_search_normal);
        return convertView;
    }
}
