/*
 * Shows red packets in a RecyclerView, each with its state text, a two-line class-and-expiry text,
 * and the amount drawn large. addData replaces the list, and addDisabledData also sets a flag that
 * gives each row the grey packet background.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetOnlineshopMyredpacketRsp;

import java.util.ArrayList;
import java.util.List;

public class RedpacketListAdpter extends RecyclerView.Adapter<RedpacketListAdpter.Viewholder> {
    private List<GetOnlineshopMyredpacketRsp> list = new ArrayList<>();
    /**
     * Set only through addDisabledData; when true, every bound row gets the grey background.
     */
    boolean isDisable;
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_red_packet_item, parent, false);
        Viewholder viewHolder = new Viewholder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Only the disabled case sets a background here; otherwise the row keeps the background it
        // already has.
        if(isDisable){
            holder.bg.setBackgroundResource(R.drawable.hongbao_hui);
        }
        holder.textView1.setText(list.get(position).stateinfo);
        // Html.fromHtml turns the "<br>" into a line break, so the product class sits on the first
        // line and the expiry date on the second.
        holder.textView3.setText(Html.fromHtml(list.get(position).productclass + "<br>有效期至："+ list.get(position).stoptime));
        // Appending "" makes a String, so setText(CharSequence) is used instead of setText(int),
        // which would read the number as a resource id.
        holder.textView5.setText(list.get(position).rpmoney + "");
        // Uses the default unit, scaled pixels.
        holder.textView5.setTextSize(70);

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    class Viewholder extends RecyclerView.ViewHolder{

        LinearLayout bg;
        TextView textView1;
        TextView textView3;
        TextView textView5;

        public Viewholder(View itemView) {
            super(itemView);
            bg = (LinearLayout) itemView.findViewById(R.id.bg);
            textView1 = (TextView) itemView.findViewById(R.id.textView1);
            textView3 = (TextView) itemView.findViewById(R.id.textView3);
            textView5 = (TextView) itemView.findViewById(R.id.textView5);
        }
    }



    /**
     * Leaves isDisable as it was, so a list shown after addDisabledData(…, true) stays grey.
     */
    public void addData(List<GetOnlineshopMyredpacketRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addDisabledData(List<GetOnlineshopMyredpacketRsp> list,boolean isDisable) {
        this.list = list;
        this.isDisable=isDisable;
        notifyDataSetChanged();
    }




}
