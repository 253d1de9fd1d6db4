/*
 * Lists the prizes of a draw in a ListView, one row per award showing its name and a line that
 * joins a grade label with the quantity. addData replaces the backing list and refreshes.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetDrawDetailRsp;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawDetailAdapter extends BaseAdapter{

	List<GetDrawDetailRsp.AwardInfo> list;

	public DrawDetailAdapter(){
		list = new ArrayList<>();
	}

	@Override
	public int getCount() {
		// addData can store a null list, and that case counts as empty.
		return list == null ? 0:list.size();
	}

	@Override
	public GetDrawDetailRsp.AwardInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are not used; every row reports 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawawardlist_item, null);
		}

		TextView awardName = VHUtil.ViewHolder.get(convertView, R.id.awardName);
		TextView quantity = VHUtil.ViewHolder.get(convertView, R.id.quantity);

		awardName.setText(getItem(position).awardName);	//奖品名称
		// For grade 2 and quantity 3, this shows "二等奖3份:".
		quantity.setText(grade(getItem(position).grade) + getItem(position).quantity +"份:"); //奖品数量
		return convertView;
	}

	/**
	 * Maps grades 1 to 6 to their labels; any other grade gives an empty string, so the row shows
	 * only the quantity.
	 */
	String grade(int grade){
		String s = "";
		switch (grade){
			case 1:
				s = "一等奖";
				break;
			case 2:
				s = "二等奖";
				break;
			case 3:
				s = "三等奖";
				break;
			case 4:
				s = "四等奖";
				break;
			case 5:
				s = "五等奖";
				break;
			case 6:
				s = "六等奖";
				break;
		}
		return s;
	}

	public void addData(List<GetDrawDetailRsp.AwardInfo> list){
		// Stores the caller's list itself, not a copy, so later changes to it appear on the next
		// refresh.
		this.list = list;
		notifyDataSetChanged();
	}

}
