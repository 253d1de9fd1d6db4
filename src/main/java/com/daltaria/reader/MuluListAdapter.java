/*
 * Adapter that shows a list of strings, one per row, in the mulu_title view of the mulu_list_item
 * layout; it keeps the list it is given rather than a copy of its own.
 */
package com.daltaria.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;

import java.util.ArrayList;

/**
 * Chapter titles of the contents list, one row each.
 */
public class MuluListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> mItems;

    public MuluListAdapter(Context context, ArrayList<String> mItems){
	this.context = context;
	this.mItems = mItems;
    }

    @Override
    public int getCount() {
	return mItems.size();
    }

    @Override
    public String getItem(int position) {
	return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
	// The position doubles as the row id.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A recycled row is reused as it is, and only its title text is set again.
	if(convertView == null){
	    convertView = LayoutInflater.from(context).inflate(R.layout.mulu_list_item, parent, false);
	}
	((TextView)convertView.findViewById(R.id.mulu_title)).setText(getItem(position));
	return convertView;
    }
}
