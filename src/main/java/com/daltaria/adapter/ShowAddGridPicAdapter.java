/*
 * Shows a grid of picked pictures for a publish screen, ending with an add tile. The constructor
 * seeds the list with one "add" placeholder, and notifyData inserts each new path just before it.
 * getView draws the last position as the add button, and draws earlier positions as pictures with
 * a delete button. A delete removes the same index from this list and from
 * ShowPublishActivity.pathimages, so the two lists must stay aligned index for index.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.square.ShowPublishActivity;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowAddGridPicAdapter extends BaseAdapter {

    /**
     * Picture paths in display order; the last entry is the "add" placeholder, whose string is
     * never loaded as an image.
     */
    List<String> images;


    public ShowAddGridPicAdapter() {
        images = new ArrayList<>();
        // The placeholder keeps getCount at one or more, so the add tile shows even on an empty
        // grid.
        images.add("add");
    }


    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_show_addgrid_picture_item, null);
        }
        final ImageView img = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);
        final ImageView deletimg = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.deletimg);
        // The listener keeps the position from this bind; after a delete, notifyDataSetChanged
        // rebinds the tiles and so refreshes their positions.
        deletimg.setOnClickListener(new ClickListener(position));
        // The last position is the add tile, so its delete button is hidden and a fixed add
        // drawable is loaded instead of the list entry.
        if (position == images.size() - 1) {
            deletimg.setVisibility(View.GONE);
            Glide.with(App.getInstance().getApplicationContext())
                    .load(R.drawable.woxiu_add_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img);
        } else {
            deletimg.setVisibility(View.VISIBLE);
            // Any path containing ".gif" anywhere is decoded as an animated GIF; both branches
            // load at most 800x800 and center-crop into the tile.
            if (getItem(position).contains(".gif")){
                Glide.with(App.getInstance().getApplicationContext())
                        .asGif()
                        .load(getItem(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(800, 800)
                        .centerCrop()
                        .placeholder(R.drawable.moren_icon)
                        .into(img);
            }else {
                Glide.with(App.getInstance().getApplicationContext())
                        .load(getItem(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(800,800)
                        .centerCrop()
                        .placeholder(R.drawable.moren_icon)
                        .into(img);
            }
        }
        return convertView;
    }

    public void notifyData(String url){
        // Inserts before the placeholder: ["a.jpg", "add"] plus "b.png" becomes ["a.jpg", "b.png",
        // "add"].
        images.add(images.size()-1, url);
        notifyDataSetChanged();
    }

    private class ClickListener implements View.OnClickListener {

        int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Removes the tile at the bound position from both lists; pathimages is expected to
            // hold the same paths at the same indexes, without the placeholder.
            images.remove(position);
            ShowPublishActivity.pathimages.remove(position);
            ShowAddGridPicAdapter.this.notifyDataSetChanged();
        }
    }
}
