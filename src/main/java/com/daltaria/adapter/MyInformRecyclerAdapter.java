/*
 * Shows member notifications in a RecyclerView, each row with a message and a time, using the list
 * held by MyBaseRecyclerAdapter. Times of ten or more characters show only their first ten;
 * shorter or null ones go through time(), which turns a "yyyy-MM-dd HH:mm:ss" string into a
 * relative age in minutes, hours, days, months or years.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.responbean.GetMemberNotify;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyInformRecyclerAdapter extends  MyBaseRecyclerAdapter<GetMemberNotify> {

    SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public MyInformRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                 .layout_my_inform_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         ViewHolder viewHolder = (ViewHolder) holder;
        GetMemberNotify bean = mList.get(position);
        viewHolder.message.setText(bean.message);
        if (bean.addtime != null &&  bean.addtime.length() >= 10) {
            viewHolder.time.setText(bean.addtime.substring(0, 10));
        } else {
            viewHolder.time.setText(time(bean.addtime));
        }
    }

    /**
     * Parse failure or a null input leaves temp at 0, which yields "0分钟前".
     */
    String time(String updatetime) {
        long temp = 0;
        try {
            temp = updatetime == null ? 0 : System.currentTimeMillis() - format.parse(updatetime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each unit is truncated from the elapsed milliseconds; a month counts as 30 days and a
        // year as 12 months.
        long mins = temp / (1000 * 60);
        long hours = temp / (1000 * 3600);
        long days = temp / (1000 * 3600 * 24);
        long month = days / 30;
        long years = month / 12;
        // Thresholds are strict: 48 hours gives mins 2880, hours 48 and days 2, so hours > 24
        // picks "2天前", while exactly 60 minutes still shows "60分钟前".
        return month > 12 ? years + "年前" :
                (days > 30 ? month + "月前" : (hours > 24 ? days + "天前" :
                        (mins > 60 ? hours + "小时前" : mins + "分钟前")));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView message,time;
        public ViewHolder(View itemView) {
            super(itemView);
            // Lets the autolayout library scale the inflated row before its child views are looked
            // up.
            AutoUtils.autoSize(itemView);
            message=(TextView) itemView.findViewById(R.id.message);
            time=(TextView) itemView.findViewById(R.id.time);
        }
    }

}
