/*
 * Lists member score-log entries in a ListView, each row showing a date, a source and a score.
 * addData replaces the whole list rather than appending, then redraws; rows reuse convertView when
 * one is given.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetMemberScorelogBean;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberScorelogAdapter extends BaseAdapter {
    List<GetMemberScorelogBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        // Zero when addData was given null.
        return list == null ? 0 : list.size();
    }

    @Override
    public GetMemberScorelogBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_gold_details_item, null) : convertView;
        TextView usetime = (TextView) VHUtil.ViewHolder.get(convertView, R.id.usetime);
        TextView Source = (TextView) VHUtil.ViewHolder.get(convertView, R.id.Source);
        TextView Score = (TextView) VHUtil.ViewHolder.get(convertView, R.id.Score);
        GetMemberScorelogBean bean = getItem(position);
        // Shows the first ten characters with slashes turned into dashes; shorter values show an
        // empty date.
        usetime.setText(bean.usetime.length() >= 10 ? bean.usetime.substring(0, 10).replace("/", "-") : "");
        Source.setText(bean.Source);
        // Appending "" yields a String, so the text overload of setText is always used.
        Score.setText(bean.Score + "");
        return convertView;
    }

    public void addData(List<GetMemberScorelogBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
