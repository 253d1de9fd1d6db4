/*
 * Shows recommended goods as cards and opens the goods detail screen when a card is tapped.
 * notifyData swaps in both the goods list and a category list. Each card's tag is the category
 * name found in that second list by the goods' category id. The context captured when a holder is
 * created is the one the click handler later uses to start the detail activity.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.responbean.GetGoodsListRsp;
import com.daltaria.responbean.GetShopclassListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendGoodsDetailsActivity;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    Context context;
    private List<GetGoodsListRsp> listRsps = new ArrayList<>();
    List<GetShopclassListRsp> shopclassListRsps = new ArrayList<>();






    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onCliks, which has no other context. It is set before any bind, because a
        // holder exists before it is bound.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Holders are never returned to the pool, so each holder serves a single row.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideTools.GlideNofit(listRsps.get(position).pics,holder.picture, R.drawable.list_moren);
        holder.title.setText(listRsps.get(position).goodsname);
        holder.salePirce.setText("¥" + listRsps.get(position).salePirce);
        holder.marketPrice.setText("¥" + listRsps.get(position).marketPrice);
        // setFlags replaces every paint flag with strike-through alone, which crosses out the
        // market price shown beside the sale price.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        String name=setTagData(listRsps.get(position).goodscateid);
        // A missing or unmatched category shows an empty tag.
        holder.tag.setText(name!=null?name:"");
        holder.recommendItemLayout.setOnClickListener(new onCliks(position));

    }

    @Override
    public int getItemCount() {
        return listRsps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picture;
        TextView title;
        TextView salePirce;
        TextView marketPrice;
        TextView tag;
        FrameLayout recommendItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            title = (TextView) itemView.findViewById(R.id.title);
            salePirce = (TextView) itemView.findViewById(R.id.salePirce);
            marketPrice = (TextView) itemView.findViewById(R.id.marketPrice);
            tag = (TextView) itemView.findViewById(R.id.tag);
            recommendItemLayout= (FrameLayout) itemView.findViewById(R.id.recommendItemLayout);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Both lists are taken as given and the whole list redraws; getItemCount follows the goods
     * list only.
     */
    public void notifyData(List<GetGoodsListRsp> listRsps,List<GetShopclassListRsp> shopclassListRsps) {
        this.listRsps = listRsps;
        this.shopclassListRsps = shopclassListRsps;
        notifyDataSetChanged();
    }

    /**
     * Searches in order and returns the name of the first category whose cid equals the given id.
     * It returns null when nothing matches or when the list is null.
     */
    String setTagData(int id) {

        if (shopclassListRsps!=null){
            for (int i=0;i<shopclassListRsps.size();i++){
                if (shopclassListRsps.get(i).cid==id){
                    return shopclassListRsps.get(i).cname;
                }
            }
            return null;

        }else {
            return null;

        }

    }



    /**
     * Holds the bound position, so the tap reads the goods id from whichever list is current at
     * click time and passes it under BaseConstant.SQUAREDETIAL_ID.
     */
    class onCliks implements View.OnClickListener {

        int position;

        public onCliks(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
               Intent intent = new Intent(context, RecommendGoodsDetailsActivity.class);
                intent.putExtra(BaseConstant.SQUAREDETIAL_ID,listRsps.get(position).goodsid);
                IntentUtils.getInstance().startActivity(context,intent);
        }
    }





}
