/*
 * Lists a user's prize wins in a RecyclerView and styles each row by whether the prize has been
 * claimed and, if not, whether it has expired. notifyData replaces or extends the list according
 * to the page number, onBindViewHolder reads each bean for the colours and text, and a per-row
 * onClickPrize listener opens the prize content screen with that win's id.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetDrawUserlistRsp;
import com.daltaria.square.PrizeContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:奖品adapter
 */

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.ViewHolder> {
    /**
     * Starts empty, but page 1 replaces it with the caller's own list object, which may be null;
     * getItemCount guards against the null case.
     */
    List<GetDrawUserlistRsp> beans=new ArrayList<>();

    Context context;

    Drawable d1;
    Drawable d2;

    private View view;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created, and it is later
        // handed to each row's click listener.
        context = parent.getContext();
        d1 = context.getResources().getDrawable(R.drawable.shape_round_shake_yello);
        d2 = context.getResources().getDrawable(R.drawable.shape_round_shake_gray);
        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
        view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prize_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // There are three looks: winissue 0 with isexpire 1 gives the yellow unclaimed style with
        // the badge hidden; winissue 0 with any other isexpire gives grey with the expired badge;
        // any non-zero winissue gives grey with the claimed badge.
        if (beans.get(position).winissue == 0){//未领取

            //判断是否过期
            if (beans.get(position).isexpire == 1) {//未过期
                holder.prizelayout.setBackgroundResource(R.drawable.yao_prize_yellow);
                holder.dian.setBackgroundResource(R.drawable.shape_round_shake_yello);
                // Every branch sets the badge visibility explicitly, because a recycled row may
                // still show the badge from its previous item.
                holder.guoqi.setVisibility(View.GONE);
            }else{
                holder.prizelayout.setBackgroundResource(R.drawable.yao_prize_grey);
                holder.dian.setBackgroundResource(R.drawable.yao_prize_grey);
                holder.guoqi.setVisibility(View.VISIBLE);
                holder.guoqi.setBackgroundResource(R.drawable.yao_prize_guoqi);
            }
        }else{//已领取
            holder.prizelayout.setBackgroundResource(R.drawable.yao_prize_grey);
            holder.dian.setBackgroundResource(R.drawable.yao_prize_grey);
            holder.guoqi.setVisibility(View.VISIBLE);
            holder.guoqi.setBackgroundResource(R.drawable.yao_prize_lingqu);
        }
        // A new listener is made on each bind so that it carries this row's position; the bean
        // itself is looked up only when the row is tapped.
        holder.itemView.setOnClickListener(new onClickPrize(position,context));

        holder.winnernumber.setText("消费码：" + beans.get(position).winnernumber);
        holder.winnergoods.setText(beans.get(position).goodsname);
        holder.winneraddress.setText("领取地址："+beans.get(position).getaddress);
        holder.winningtime.setText("有效期到"+beans.get(position).validperiod);


    }

    @Override
    public int getItemCount() {
        return beans==null?0:beans.size();
    }


    /**
     * Page 1 assigns the given list object itself rather than a copy, so later pages are appended
     * into that same object; any other pageIndex adds to the current list, which must then be
     * non-null.
     */
    public void notifyData(List<GetDrawUserlistRsp> listRsps,int pageIndex) {
        if (pageIndex == 1) {
            beans =listRsps;
        } else {
            beans.addAll(listRsps);
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView guoqi,winnergoods,winningtime,winnernumber,winneraddress,dian;
        LinearLayout prizelayout;
        public ViewHolder(View itemView) {
            super(itemView);
            guoqi = (TextView) itemView.findViewById(R.id.guoqi);
            winnergoods = (TextView) itemView.findViewById(R.id.winnergoods);
            winningtime = (TextView) itemView.findViewById(R.id.winningtime);
            winnernumber = (TextView) itemView.findViewById(R.id.winnernumber);
            winneraddress = (TextView) itemView.findViewById(R.id.winneraddress);
            dian = (TextView) itemView.findViewById(R.id.dian);
            prizelayout = (LinearLayout) itemView.findViewById(R.id.prizelayout);
        }
    }

    class onClickPrize implements View.OnClickListener {

        int position;

        Context context;
        public onClickPrize(int position, Context context) {
            this.position = position;
            this.context=context;
        }

        @Override
        public void onClick(View v) {

            // The winner id is read from beans at tap time, so the captured position must still be
            // valid in the list the adapter holds then.
            context.startActivity(new Intent(context, PrizeContentActivity.class).putExtra("awardid", beans.get(position).winnerid));

        }
    }

}
