/*
 * Binds group-buy items into ListView rows. Each row shows a picture, name, group price,
 * struck-through market price and a category tag resolved from the shop category list. notifyData
 * replaces both lists together and redraws. getView binds a row and attaches a click listener that
 * opens RecommendGoodsDetailsActivity with the item's goodsid. Tag lookup matches classid against
 * category cid and leaves the tag blank when nothing matches.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.responbean.GetMerchanttuanListRsp;
import com.daltaria.responbean.GetShopclassListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendGoodsDetailsActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendMerchanttuanAdapter extends BaseAdapter {
    /**
     * Set only through notifyData; getCount treats null as an empty list.
     */
    private List<GetMerchanttuanListRsp> listRsps = new ArrayList<>();
    List<GetShopclassListRsp> shopclassListRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return listRsps != null ? listRsps.size() : 0;
    }

    @Override
    public GetMerchanttuanListRsp getItem(int position) {
        return listRsps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. Every child is then fetched
        // through VHUtil.ViewHolder.get, and all fields are rebound below, so reused rows show no
        // stale values.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_item, null);
        }
        ImageView picture = VHUtil.ViewHolder.get(convertView, R.id.picture);
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        TextView salePirce = VHUtil.ViewHolder.get(convertView, R.id.salePirce);
        TextView tag = VHUtil.ViewHolder.get(convertView, R.id.tag);
        TextView marketPrice = VHUtil.ViewHolder.get(convertView, R.id.marketPrice);
        FrameLayout recommendItemLayout = VHUtil.ViewHolder.get(convertView, R.id.recommendItemLayout);
        // GlideNofit loads the image, with list_moren as the fallback drawable.
        GlideTools.GlideNofit(listRsps.get(position).img, picture, R.drawable.list_moren);
        title.setText(listRsps.get(position).name);
        // The prices are set with no currency prefix added, unlike the hot-picks cards.
        salePirce.setText(listRsps.get(position).GroupPrice);
        marketPrice.setText(listRsps.get(position).MarketPrice);
        // setFlags replaces the paint flags with strike-through alone, marking the market price as
        // the original price.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The listener captures this row's position and indexes listRsps with it when clicked.
        recommendItemLayout.setOnClickListener(new onCliks(position));
        // A category lookup that returns null is shown as an empty tag.
        tag.setText(setTagData(listRsps.get(position).classid)==null?"":setTagData(listRsps.get(position).classid));
        return convertView;
    }

    /**
     * Keeps both caller lists by reference and redraws.
     */
    public void notifyData(List<GetMerchanttuanListRsp> listRsps, List<GetShopclassListRsp> shopclassListRsps) {
        this.listRsps = listRsps;
        this.shopclassListRsps = shopclassListRsps;
        notifyDataSetChanged();
    }

    class onCliks implements View.OnClickListener {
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
     * The first category whose cid equals id wins; for example, classid 7 with cids [2, 7 "Spa"]
     * gives "Spa". A null list or no match returns null.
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
}
