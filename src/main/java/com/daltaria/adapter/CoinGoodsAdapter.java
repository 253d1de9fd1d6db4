/*
 * Shows coin-priced goods in an AdapterView, one recycled cell per GetGoodsListRsp with image,
 * name, coin price and a coin icon. The isFamily flag, fixed at construction, picks the icon and
 * is passed on when a cell opens the goods detail screen. notifyData swaps the list and redraws.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mine.CoinDetailsActivity;
import com.daltaria.responbean.GetGoodsListRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinGoodsAdapter extends BaseAdapter {
    List<GetGoodsListRsp> arrayList = new ArrayList<>();
    boolean isFamily;

    public CoinGoodsAdapter(boolean isFamily) {
        this.isFamily = isFamily;
    }

    @Override
    public int getCount() {
        // Guards against a null list passed to notifyData, which then shows no cells.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public GetGoodsListRsp getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its old content, so every field below is set again on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coingoods_item, null);
        }
        TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);
        TextView coin = (TextView) VHUtil.ViewHolder.get(convertView, R.id.coin);
        ImageView img = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);
        ImageView coinImg = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.coinImg);
        LinearLayout.LayoutParams params;
        int width,height;

        // A new listener per bind carries the current position, so a recycled cell never opens the
        // item it showed before.
        convertView.setOnClickListener(new onClickItem(position,parent.getContext()));

        params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // The image is half the screen width less 20 pixels, at a 4:3 ratio: a 1080-pixel screen
        // gives 520 by 390.
        width=ScreenUtil.getScreenWidth(parent.getContext()) / 2 -20;
        height=(int) (width*0.75);
        params.width = width;
        params.height = height;
        GlideTools.GlideGif(getItem(position).pics, img, R.drawable.gallery_list_default);
        title.setText(getItem(position).goodsname);
        coin.setText(getItem(position).Integral);
        coinImg.setBackgroundResource(isFamily?R.drawable.family_jinbi:R.drawable.wo_icon04);
        coinImg.setVisibility(View.VISIBLE);
        return convertView;
    }

    public void notifyData(List<GetGoodsListRsp> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
    class onClickItem implements View.OnClickListener{
        int position;
        Context context;
        public onClickItem(int position,Context context) {
            this.position=position;
            this.context=context;
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context,CoinDetailsActivity.class);
            intent.putExtra("goodid",getItem(position).goodsid);
            intent.putExtra("isFamily",isFamily);
            context.startActivity(intent);
        }
    }
}
