/*
 * Fills a list of recommended shops, showing each shop's name and address. Each row has two tap
 * targets that share one listener class, which picks its action from the view id. The details icon
 * opens a call dialog for the shop's phone number. The map area opens RecommendMapActivity with
 * the shop's coordinates. notifyData swaps in a whole new list and redraws every row.
 */
package com.daltaria.adapter;

import android.app.Activity;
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
import com.daltaria.dialog.CallPhoneDialog;
import com.daltaria.responbean.GetSquareShopbrandnameRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendMapActivity;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商户适配器
 */

public class RecommendShopbrandnameAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until notifyData supplies data; getCount also returns 0
     * if a null list is passed in.
     */
    private List<GetSquareShopbrandnameRsp> listRsps = new ArrayList<>();
    /**
     * Holds only the most recently shown call dialog; each tap on a details icon replaces it.
     */
    CallPhoneDialog dialog;
    @Override
    public int getCount() {
        return listRsps != null ? listRsps.size() : 0;
    }

    @Override
    public GetSquareShopbrandnameRsp getItem(int position) {
        return listRsps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list has no recycled row to reuse, so the lookups below run
            // on either a fresh or a reused view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_othershop_item,null);
        }
        TextView shopname = VHUtil.ViewHolder.get(convertView, R.id.shopname);
        TextView address = VHUtil.ViewHolder.get(convertView, R.id.address);
        ImageView details = VHUtil.ViewHolder.get(convertView, R.id.details);
        LinearLayout mapLayout = VHUtil.ViewHolder.get(convertView, R.id.mapLayout);
        shopname.setText(getItem(position).name);
        address.setText(getItem(position).address);

        // New listeners are made on every bind, so a recycled row always acts on the position it
        // currently shows and not on the one it showed before.
        details.setOnClickListener(new itemClick(position,parent.getContext()));
        mapLayout.setOnClickListener(new itemClick(position,parent.getContext()));
        return convertView;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void notifyData(List<GetSquareShopbrandnameRsp> listRsps){
        this.listRsps = listRsps;
        notifyDataSetChanged();
    }
    class itemClick implements View.OnClickListener{
        int position;
        Context context;
        public itemClick(int position, Context context) {
            this.position = position;
            this.context = context;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.details:
                    String phone = getItem(position).tel;
                    // A null number or one shorter than 5 characters (e.g. "1234") makes the tap
                    // do nothing.
                    if(phone == null || phone.length() < 5){

                    }else{
                        // Each shop has its own number, so the dialog is built for the tapped one.
                        dialog = new CallPhoneDialog((Activity) context,phone);
                        // The dialog above was built by casting the context to Activity, so this
                        // adapter must sit in a view whose context is an Activity.
                        dialog.show();
                    }
                    break;
                case R.id.mapLayout:
                    Intent intentShopDetails = new Intent(context, RecommendMapActivity.class);
                    // Coordinates are passed under the extra keys "lon" and "lat".
                    intentShopDetails.putExtra("lon",getItem(position).lon);
                    intentShopDetails.putExtra("lat",getItem(position).lat);
                    IntentUtils.getInstance().startActivity(context, intentShopDetails);
                    break;
            }
        }
    }

}
