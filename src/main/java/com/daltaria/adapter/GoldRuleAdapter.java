/*
 * Lists the gold-earning rules, one row per rule showing its title, its gold amount and a
 * "count/limit" line. addData replaces the backing list and refreshes.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetMemberIntegralroleBean;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class GoldRuleAdapter extends BaseAdapter{
	
	List<GetMemberIntegralroleBean> list ;

	public GoldRuleAdapter(){
		list = new ArrayList<>();  
	}
	
	@Override
	public int getCount() {
		// addData can store a null list, and that case counts as empty.
		return list == null ? 0:list.size();
	}

	@Override
	public GetMemberIntegralroleBean getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gold_rule_item, null);
		} 
		
		TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
		TextView num = VHUtil.ViewHolder.get(convertView, R.id.num);
		TextView source = VHUtil.ViewHolder.get(convertView, R.id.source);
		
		GetMemberIntegralroleBean bean = getItem(position);

		title.setText(bean.Title);//标题
		num.setText("" + bean.money);//金币
		// Count 2 with limit 5 shows "2/5"; with limit -1 it shows "2/无限制".
		source.setText(bean.Count+"/"+changeLimit(bean.limit));//次数/限制

		return convertView;
	}

	public void addData(List<GetMemberIntegralroleBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 不限制则显示无限制
	 */
	private String changeLimit(int x){
		return x == -1 ? "无限制" : ""+x;
	}

}
