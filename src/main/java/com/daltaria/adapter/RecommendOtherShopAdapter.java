/*
 * Lists other shops in an AdapterView, each row showing the shop name and address. getView
 * inflates a row only when no convertView is handed in and finds its views through
 * VHUtil.ViewHolder.get. Each bind attaches a new itemClick to the details icon and to the map
 * area; itemClick reads the shop when clicked and either opens a call dialog for its tel or starts
 * RecommendMapActivity with its lon and lat.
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
import com.daltaria.responbean.GetGoodsDetialRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendMapActivity;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendOtherShopAdapter extends BaseAdapter {
    /**
     * getCount treats a null list as empty; notifyData swaps in the caller's list and redraws.
     */
    private List<GetGoodsDetialRsp.OtherShop> listRsps = new ArrayList<GetGoodsDetialRsp.OtherShop>();

    @Override
    public int getCount() {
        return listRsps != null ? listRsps.size() : 0;
    }

    @Override
    public GetGoodsDetialRsp.OtherShop getItem(int position) {
        return listRsps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R
                    .layout.layout_othershop_item, null);
        }
        TextView shopname = (TextView) VHUtil.ViewHolder.get(convertView, R.id.shopname);
        TextView address = (TextView) VHUtil.ViewHolder.get(convertView, R.id.address);
        ImageView details = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.details);
        LinearLayout mapLayout = (LinearLayout) VHUtil.ViewHolder.get(convertView, R.id.mapLayout);
        shopname.setText(getItem(position).sname);
        address.setText(getItem(position).address);
        // One itemClick class serves both views and tells them apart by view id in onClick.
        details.setOnClickListener(new itemClick(position, parent.getContext()));
        mapLayout.setOnClickListener(new itemClick(position, parent.getContext()));
        return convertView;
    }

    public void notifyData(List<GetGoodsDetialRsp.OtherShop> listRsps) {
        this.listRsps = listRsps;
        notifyDataSetChanged();
    }

    /**
     * Holds the call dialog last shown; each details click replaces it.
     */
    CallPhoneDialog dialog;

    class itemClick implements View.OnClickListener {

        int position;
        Context context;

        public itemClick(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.details:
                    String phone = getItem(position).tel;
                    // Null tel or one shorter than five characters is ignored, so a number such as
                    // "123" opens nothing; the parent's context must be an Activity for the
                    // CallPhoneDialog cast.
                    if(phone!=null&&phone.length()>=5) {
                        // Each shop has its own number, so the dialog is built for the clicked one
                        dialog = new CallPhoneDialog((Activity) context, phone);
                        dialog.show();
                    }
                    break;
                case R.id.mapLayout:

                    // The shop's lon and lat are passed to the map screen as they are.
                    Intent intentShopDetails = new Intent(context, RecommendMapActivity.class);
                    intentShopDetails.putExtra("lon", getItem(position).lon);
                    intentShopDetails.putExtra("lat", getItem(position).lat);
                    IntentUtils.getInstance().startActivity(context,
                            intentShopDetails);
                    break;
            }


        }
    }
}
