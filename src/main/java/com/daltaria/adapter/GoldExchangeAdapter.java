/*
 * Lists gold spending records from order data. Each row shows the order date, the first order
 * item's product name, its price as a negative amount, and an icon chosen by a flag on that item.
 * addData replaces the backing list and refreshes.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetOrderListRsp;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class GoldExchangeAdapter extends BaseAdapter{
	
	List<GetOrderListRsp> list ;

	public GoldExchangeAdapter(){
		list = new ArrayList<>();  
	}
	
	@Override
	public int getCount() {
		// addData can store a null list, and that case counts as empty.
		return list == null ? 0:list.size();
	}

	@Override
	public GetOrderListRsp getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gold_details_item, null);
		} 

		TextView usetime = VHUtil.ViewHolder.get(convertView,R.id.usetime);
		TextView Source = VHUtil.ViewHolder.get(convertView,R.id.Source);
		TextView Score = VHUtil.ViewHolder.get(convertView,R.id.Score);
		TextView iconHomeGoldChange = VHUtil.ViewHolder.get(convertView,R.id.iconHomeGoldChange);

		String time = getItem(position).createtime;
		// Keeps the first 10 characters with '/' turned into '-', so "yyyy/MM/dd ..." becomes
		// "yyyy-MM-dd"; a string shorter than 10 characters shows nothing.
		usetime.setText(time.length() >= 10 ? time.substring(0,10).replace("/","-") : "");    //时间
		// Every order must have at least one orderItem; only the first item is shown.
		Source.setText(getItem(position).orderItem.get(0).ProductName);    //来源
		Score.setText("-" + getItem(position).orderItem.get(0).actualprice);    //分数
		// A flag of 0 selects wo_icon04 and any other value selects family_jinbi; a flag of -1
		// then hides the icon altogether.
		iconHomeGoldChange.setBackgroundResource(getItem(position).orderItem.get(0).isHomeGoldChange == 0? R.drawable.wo_icon04 : R.drawable.family_jinbi);
		iconHomeGoldChange.setVisibility(getItem(position).orderItem.get(0).isHomeGoldChange == -1 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	public void addData(List<GetOrderListRsp> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
}
