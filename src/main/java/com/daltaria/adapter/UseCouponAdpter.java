/*
 * Lists coupons in a RecyclerView, binding each coupon's state text, amount, usage terms and code
 * into a card. addData shows a list as it is. addDisabledData also sets isDisable, which switches
 * every card to the grey background. Both keep the given list by reference and refresh every row.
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
import com.daltaria.responbean.GetOnlineshopMycouponRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */

public class UseCouponAdpter extends RecyclerView.Adapter<UseCouponAdpter.Viewholder> {

    private List<GetOnlineshopMycouponRsp> list = new ArrayList<GetOnlineshopMycouponRsp>();

    /**
     * Changes only through addDisabledData. addData leaves the earlier value in place, so if it
     * was true, later cards are still grey.
     */
    boolean isDisable;

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_item, parent, false);
        Viewholder viewHolder = new Viewholder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // When isDisable is false the background is not touched, so a recycled card keeps whatever
        // background it last had.
        if (isDisable) {
            holder.bg.setBackgroundResource(R.drawable.youhuiquan_hui);
        }
        holder.state.setText(list.get(position).stateinfo);
        holder.money.setText(String.valueOf(list.get(position).couponprices));
        // Html.fromHtml turns the <br> into a line break. With a uselimit of 100, the first line
        // ends "满100元使用" and the expiry date appears on the next line.
        holder.textView1.setText(Html.fromHtml(list.get(position).productclass +
                "满" + String.valueOf(list.get(position).uselimit) +
                "元使用<br>有效期至：" + list.get(position).endtime + "到期"));
        holder.code.setText("优惠码：" + list.get(position).couponcode);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return list != null ? list.size() : 0;
    }

    public void addData(List<GetOnlineshopMycouponRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addDisabledData(List<GetOnlineshopMycouponRsp> list, boolean isDisable) {
        this.list = list;
        this.isDisable = isDisable;
        notifyDataSetChanged();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        LinearLayout bg;
        TextView textView1, code, state, money;

        public Viewholder(View itemView) {
            super(itemView);
            bg = (LinearLayout) itemView.findViewById(R.id.bg);
            textView1 = (TextView) itemView.findViewById(R.id.textView1);
            code = (TextView) itemView.findViewById(R.id.code);
            state = (TextView) itemView.findViewById(R.id.state);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }

}
