/*
 * Lists career entries, one row each, showing a year-and-month label and the position held.
 * Entries come from the base class's mList. Rows are inflated from layout_personnel_record_item
 * and have no click handling.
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
import com.daltaria.responbean.GetInstitutionsDetailLvLiRsp;

/**
 * 领导工作履历：年月和职务
 */
public class PersonnelRecordRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsDetailLvLiRsp.Infolist> {

    public PersonnelRecordRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personnel_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        GetInstitutionsDetailLvLiRsp.Infolist bean = mList.get(position);
        // Joins year and month with the Chinese year and month characters, so year 2015 and month
        // 3 show as 2015年3月; no zero-padding is added.
        h.time.setText(bean.year + "年" + bean.month + "月");
        h.positions.setText(bean.positions);
    }

    /**
     * Holds the two text views, looked up once per row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, positions;

        ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            positions = (TextView) itemView.findViewById(R.id.positions);
        }
    }
}
