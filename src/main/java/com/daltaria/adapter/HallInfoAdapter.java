/*
 * Lists institution information items, each showing a title, the institution name and an optional
 * image. Tapping a row starts ActivityInfo through IntentUtils with the item's infoid as the
 * "infoid" extra. addData replaces the whole list and refreshes.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.goverment.ActivityInfo;
import com.daltaria.responbean.GetinstitutionsInfolistRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HallInfoAdapter extends BaseAdapter {
    private List<GetinstitutionsInfolistRsp> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetinstitutionsInfolistRsp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_info_item, parent, false);
        }
        // A new listener is set on every getView, so a recycled view opens the item now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), ActivityInfo.class);
                // The receiving ActivityInfo looks up the item by this "infoid" key.
                intent.putExtra("infoid", getItem(position).infoid);
                IntentUtils.getInstance().startActivity(parent.getContext(), intent);
            }
        });
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        TextView filedname = VHUtil.ViewHolder.get(convertView, R.id.filedname);
        ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
        // A null or empty image URL hides the image; visibility is set in both branches because a
        // recycled view may carry the other state.
        if (getItem(position).indeximg == null || getItem(position).indeximg.length() < 1) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            // GlideTools loads the image and falls back to the gallery_list_default drawable.
            GlideTools.GlideGif(getItem(position).indeximg, img, R.drawable.gallery_list_default);
        }
        title.setText(getItem(position).title);
        filedname.setText(getItem(position).institutionname);
        return convertView;
    }

    /**
     * The caller's list replaces the current one rather than being appended to it.
     */
    public void addData(List<GetinstitutionsInfolistRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
