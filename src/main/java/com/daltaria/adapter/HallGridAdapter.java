/*
 * Shows institutions in a grid, each cell an icon above a name. Icons are sized square from the
 * screen width on every getView, and addData replaces the whole list.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HallGridAdapter extends BaseAdapter {
    private List<GetInstitutionsListRsp> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetInstitutionsListRsp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_grid_item, parent, false);
        }
        ImageView icon = VHUtil.ViewHolder.get(convertView, R.id.icon);
        // The cast assumes the icon sits in a LinearLayout in layout_hall_grid_item.
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // Width is the screen width minus dp2px(40f), divided by six; e.g. if that difference is
        // 960 px, each icon is 160 px square.
        int imgWidth = (ScreenUtil.getScreenWidth(parent.getContext()) - DisplayUtil.dp2px(convertView.getContext(), 40f)) / 6;
        Params.height = imgWidth;
        Params.width = imgWidth;
        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        // GlideTools loads the icon URL and falls back to the zw_pic drawable.
        GlideTools.GlideGif(getItem(position).icon, icon, R.drawable.zw_pic);
        name.setText(getItem(position).name);
        return convertView;
    }

    /**
     * The caller's list replaces the current one rather than being appended to it.
     */
    public void addData(List<GetInstitutionsListRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
