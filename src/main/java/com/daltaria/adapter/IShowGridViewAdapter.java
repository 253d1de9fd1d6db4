/*
 * Shows up to nine image URLs in a grid of cells sized from the screen width, loading each through
 * GlideTools. addAll appends URLs and refreshes the grid, and ImageCrop is a standalone helper
 * that cuts the centered square out of a bitmap.
 */
package com.daltaria.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltaria.R;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class IShowGridViewAdapter extends BaseAdapter {

	List<String> mList;
	ArrayList<String> array = new ArrayList<>();

	public IShowGridViewAdapter() {

		this.mList = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		// Caps the cell count at nine, so 12 URLs show 9 cells.
		return mList == null ? 0 : (mList.size() > 9 ? 9 : mList.size());
	}

	@Override
	public String getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void addAll(List<String> list) {
		if (mList == null) {
			mList = list;
		} else {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		ViewHolder viewholder;

		if (arg1 == null) {
			arg1 = LayoutInflater.from(arg2.getContext()).inflate(R.layout.layout_ishow_gridview_item, null);

			viewholder = new ViewHolder();

			viewholder.img = (ImageView) arg1.findViewById(R.id.img);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewholder.img.getLayoutParams();
			// Three cells share the screen width minus DisplayUtil.dp2px(40), and height is three
			// quarters of width; with 1080 pixels and an offset of 120, that gives 320 by 240.
			int width = (ScreenUtil.getScreenWidth(arg2.getContext()) - DisplayUtil.dp2px(arg1.getContext(), 40)) / 3;
			int height = (int) (width * 0.75);

			layoutParams.width = width;
			layoutParams.height = height;

			// The holder is kept under the R.id.glide_tag key, apart from the view's default tag.
			arg1.setTag(R.id.glide_tag, viewholder);
		} else {
			viewholder = (ViewHolder) arg1.getTag(R.id.glide_tag);
		}


		String bean = mList.get(arg0);

		viewholder.position = arg0;
		viewholder.img.setTag(bean);

		viewholder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				array = (ArrayList<String>) mList;
			}
		});

		if (viewholder.img.getTag() != null) {
			if (viewholder.img.getTag().equals(bean)) {

			}
		}

		GlideTools.Glide(bean, viewholder.img, R.drawable.moren_icon);

		return arg1;
	}

	private static class ViewHolder {
		private ImageView img;
		int position;
	}


	/**
	 * Cuts the largest centered square, so a 400 by 300 bitmap gives a 300-pixel square starting
	 * at x = 50, y = 0.
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {

		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
		int retX = w > h ? (w - h) / 2 : 0;//基于原图，取正方形左上角x坐标
		int retY = w > h ? 0 : (h - w) / 2;
		return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}

}
