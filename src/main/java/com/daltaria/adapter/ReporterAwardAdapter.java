/*
 * Shows a set of selectable award amounts as rows, where the last entry is a text label rather
 * than an amount. The row at isclickposition is drawn with the red-filled background and white
 * text, and every other row is drawn red on white. refreshdate moves the highlight to a new index
 * and redraws all rows.
 */
package com.daltaria.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class ReporterAwardAdapter extends BaseAdapter {

    List<String> list = new ArrayList<>();

    /**
     * Index of the highlighted row; 0 means the first row is selected before any refreshdate call.
     */
    int isclickposition=0;

    public ReporterAwardAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last entry is laid out as a label, so its view is kept apart from the amount rows.
        return position==list.size()-1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView ==null){
            // Views are recycled per view type, so the label row, with its hidden number and extra
            // padding, is never reused for an amount row.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reporter_award_item,null);
        }
        LinearLayout   layout= VHUtil.ViewHolder.get(convertView,R.id.layout);
        TextView   textView1= VHUtil.ViewHolder.get(convertView,R.id.num);
        TextView   textView2= VHUtil.ViewHolder.get(convertView,R.id.yuan);
        // In the last row the text goes into the yuan view at 16 sp with 25 px right padding, and
        // the number view is hidden but still takes up its space.
        if(position==list.size()-1){
            textView2.setText(getItem(position).toString());
            textView2.setTextSize(16);
            textView2.setPadding(0,0,25,0);
            textView1.setVisibility(View.INVISIBLE);
        }else
            textView1.setText(getItem(position).toString());
        // Both colours are set on every bind, so a reused view never keeps the colours of its
        // earlier selection state.
        if(isclickposition==position){
            layout.setBackgroundResource(R.drawable.shape_red_line_red);
            textView2.setTextColor(Color.parseColor("#FFFFFF"));
            textView1.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            layout.setBackgroundResource(R.drawable.shape_while_line_red);
            textView2.setTextColor(Color.parseColor("#ee0c00"));
            textView1.setTextColor(Color.parseColor("#ee0c00"));
        }
        return convertView;
    }
    /**
     * Receives the index of the tapped row; redrawing the whole list clears the old highlight.
     */
    public void refreshdate(int isclickposition) {
        this.isclickposition = isclickposition;
        notifyDataSetChanged();

    }

}
