/*
 * Backs the topic detail page's header grid, showing one cell per column with the column name as
 * its text; notifyData swaps in a new column list and redraws the grid.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetProjectDetialRsp;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:专题详情header
 */
public class ProjectHeaderGridAdapter extends BaseAdapter {

    private List<GetProjectDetialRsp.ColumnBean> columnBeen=new ArrayList<>();

    @Override
    public int getCount() {
        return columnBeen.size();
    }

    @Override
    public GetProjectDetialRsp.ColumnBean getItem(int position) {
        return columnBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // A cell is inflated only when no convertView is offered, and a recycled cell just has
            // its text replaced.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_header_grid_item,null,false);
        }
        TextView itemText=(TextView)VHUtil.ViewHolder.get(convertView,R.id.itemText);
        itemText.setText(getItem(position).columnname);
        return convertView;
    }

    /**
     * Adopts the caller's list object as it is, so passing null would make getCount fail.
     */
    public void notifyData(List<GetProjectDetialRsp.ColumnBean> columnBeen) {
        this.columnBeen = columnBeen;
        notifyDataSetChanged();
    }

}
