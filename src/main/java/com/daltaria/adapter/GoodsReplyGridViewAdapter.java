/*
 * Backs a grid of picked reply images that always ends with an "add" placeholder entry. notifyData
 * inserts new URLs before that placeholder, and a cell's delete icon removes the same index from
 * this list and from RecommendGoodsReplyActivity.pathimages, so the two lists must stay
 * index-aligned. At most four cells are shown.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltaria.R;
import com.daltaria.square.RecommendGoodsReplyActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsReplyGridViewAdapter extends BaseAdapter {
    List<String> images;

    public GoodsReplyGridViewAdapter() {
        images = new ArrayList<>();
        images.add("add");
    }

    @Override
    public int getCount() {
        // With four images the list holds five entries, so the cap of 4 hides the "add" cell; e.g.
        // [a, b, c, d, "add"] shows only a to d.
        return images == null ? 0 : images.size() <= 4 ? images.size() : 4;
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_replygridview_item, null);
        }
        ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
        ImageView deletimg = VHUtil.ViewHolder.get(convertView, R.id.deletimg);
        // A delete listener is attached to every cell, including the add cell, where the icon is
        // hidden.
        deletimg.setOnClickListener(new ClickListener(position));
        // The last entry is the placeholder, so it shows the add-picture drawable and has no
        // delete icon.
        if (position == images.size() - 1) {
            deletimg.setVisibility(View.GONE);
            GlideTools.GlideNofit(getItem(position), img, R.drawable.addpicture);
        } else {
            deletimg.setVisibility(View.VISIBLE);
            GlideTools.GlideGif(getItem(position), img, R.drawable.zw_pic);
        }
        return convertView;
    }

    public void notifyData(String url) {
        // Inserting at size - 1 keeps the placeholder last; e.g. ["add"] becomes [url, "add"].
        images.add(images.size() - 1, url);
        notifyDataSetChanged();
    }

    private class ClickListener implements View.OnClickListener {
        int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            images.remove(position);
            // Removes the same index from the activity's static path list, which relies on both
            // lists holding images in the same order.
            RecommendGoodsReplyActivity.pathimages.remove(position);
            notifyDataSetChanged();
        }
    }

}
