/*
 * Backs an image-picker grid whose last entry is a placeholder "add" cell, and every earlier entry
 * is an image path or URL. The constructor seeds that placeholder, and addData inserts each new
 * path just in front of it. getView shows the add icon with no delete button for the last
 * position, and loads the image with a visible delete button for every other position. Deleting
 * removes the same index from this adapter's list and from ZhuchiActivity.path, so the two lists
 * must keep matching indexes.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.square.ZhuchiActivity;
import com.daltaria.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhuchiAdapter extends BaseAdapter{

	/**
	 * Seeded with one placeholder string so that the final element can serve as the add cell; its
	 * text is never loaded because the last position always shows the add drawable.
	 */
	private List<String> arr = new ArrayList<String>();
	public ZhuchiAdapter() {
		super();
		arr.add("aaaa");
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return arr == null ? 0 : arr.size();
	}

	@Override
	public String getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so root layout params from the XML are not applied;
			// recycled views skip this and are rebound below.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_source_add_item, null);
		}
		final TextView delete = (TextView) convertView.findViewById(R.id.delete);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
		// Square cell sized from screen width, e.g. a 1080 px wide screen gives 1080 / 5 + 5 = 221
		// px per side.
		int imgWidth = ScreenUtil.getScreenWidth(parent.getContext()) / 5 + 5;
		int imgHeight = imgWidth;
		layoutParams.width = imgWidth;
		layoutParams.height = imgHeight;
		
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position was captured when the row was bound; notifyDataSetChanged then
				// rebinds every row so later clicks use the shifted indexes.
				arr.remove(position);
				ZhuchiActivity.path.remove(position);
				notifyDataSetChanged();
			}
		});
		// The last index is the add cell, so its delete button is hidden and it cannot be removed
		// from here.
		if (position == arr.size() - 1) {
			delete.setVisibility(View.GONE);
			Glide.with(App.getInstance().getApplicationContext()).load(R.drawable.woxiu_add_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
		} else {
			delete.setVisibility(View.VISIBLE);
			// Any path containing ".gif" is decoded as an animated GIF, others as a still bitmap;
			// both are cropped to fit an 800 by 800 request.
			if(getItem(position).contains(".gif")){
				Glide.with(App.getInstance().getApplicationContext()).asGif().load(getItem(position)).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(800, 800)
				.centerCrop()
				.placeholder(R.drawable.moren_icon).into(img);
			}else{
				Glide.with(App.getInstance().getApplicationContext()).load(getItem(position)).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(800, 800)
				.centerCrop()
				.placeholder(R.drawable.moren_icon).into(img);
			}
		}

		return convertView;
	}

	public void addData(String url) {
		// Inserting at size - 1 keeps the add cell last, e.g. [a, add] becomes [a, url, add]; on
		// an empty list the index would be -1 and add throws IndexOutOfBoundsException.
		arr.add(arr.size() - 1, url);
		this.notifyDataSetChanged();
	}

}
