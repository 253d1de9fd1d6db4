/*
 * Binds hot-pick goods into RecyclerView cards. Each card shows the goods picture, shop logo,
 * title, shop name, a category tag, and a struck-through market price beside the sale price.
 * notifyData supplies both the goods list and the shop category list. The tag text is found by
 * matching each item's goodscateid against the category ids. Tapping a card opens
 * RecommendGoodsDetailsActivity with that item's goodsid.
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

public class RecommendHotPicksAdapter extends RecyclerView.Adapter<RecommendHotPicksAdapter.ViewHolder> {

    private List<GetGoodsListRsp> listRsps = new ArrayList<>();
    private List<GetShopclassListRsp> shopclassListRsps = new ArrayList<>();
    Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hotpicks_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.setIsRecyclable(false);//防止布局被复用到其他Item
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The picture is drawn rounded with the value 10 and falls back to list_moren; the shop
        // logo is drawn round with shop_moren as its placeholder.
        GlideTools.GlideRounded(listRsps.get(position).pics, holder.picture, R.drawable.list_moren, 10);
        GlideTools.GlideRound(listRsps.get(position).shopimg, holder.shopImg, R.drawable.shop_moren);
        holder.title.setText(listRsps.get(position).goodsname);
        holder.name.setText(listRsps.get(position).mshopname);
        // setTagData runs twice, once to test for null and once for the text. A goods category
        // with no match shows an empty tag.
        holder.tag.setText(setTagData(listRsps.get(position).goodscateid)==null?"":setTagData(listRsps.get(position).goodscateid));
        // The listener keeps the bound position and uses it at click time to index listRsps.
        holder.hotpicksLayout.setOnClickListener( new onCliks(position));
        // Prices get a ¥ prefix; for example, a marketPrice of 99 shows "¥99".
        holder.marketPrice.setText("¥"+listRsps.get(position).marketPrice);
        holder.salePirce.setText("¥"+listRsps.get(position).salePirce);
        // setFlags replaces all paint flags with strike-through, so the market price reads as the
        // crossed-out original price.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        // Only the goods list sets the row count; the category list is used just for tag lookup.
        return listRsps.size();
    }

    /**
     * Both lists are kept by reference. A null category list makes every tag blank.
     */
    public void notifyData(List<GetGoodsListRsp> listRsps, List<GetShopclassListRsp> shopclassListRsps) {
        this.listRsps = listRsps;
        this.shopclassListRsps = shopclassListRsps;
        notifyDataSetChanged();
    }

    /**
     * Opens the detail screen for the goods at the stored position, passing its goodsid under
     * BaseConstant.SQUAREDETIAL_ID.
     */
    class onCliks implements View.OnClickListener{
        int position;

        public onCliks(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), RecommendGoodsDetailsActivity.class);
            intent.putExtra(BaseConstant.SQUAREDETIAL_ID, listRsps.get(position).goodsid);
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }
    /**
     * Returns the cname of the first category whose cid equals id. For example, id 5 against cids
     * [3, 5 "Food"] returns "Food". A null list or no match returns null.
     */
    String setTagData(int id){
        if (shopclassListRsps!=null){
            for (int i=0;i<shopclassListRsps.size();i++){
                if (shopclassListRsps.get(i).cid==id){
                    return shopclassListRsps.get(i).cname;
                }
            }
        }else {
            return null;
        }
        return null;
    }

    /**
     * Looks up every card view once per holder and scales the item through AutoUtils.autoSize.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picture, shopImg;
        TextView title, name,tag,marketPrice,salePirce;
        FrameLayout hotpicksLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            picture = itemView.findViewById(R.id.picture);
            shopImg = itemView.findViewById(R.id.shopImg);
            title = itemView.findViewById(R.id.title);
            name = itemView.findViewById(R.id.name);
            tag = itemView.findViewById(R.id.tag);
            hotpicksLayout = itemView.findViewById(R.id.hotpicksLayout);
            marketPrice = itemView.findViewById(R.id.marketPrice);
            salePirce = itemView.findViewById(R.id.salePirce);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
