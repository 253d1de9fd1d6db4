/*
 * Feeds the rolling ad pager on the coin screen: each page shows one GetAdListRsp image, its
 * optional name and a position counter. A tap reads the ad's url field in two separate ways. A
 * value containing "type" is parsed as a JSON object naming a target screen, and a value starting
 * with "http" opens in WebActivity. notifyData replaces the list.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.WebActivity;
import com.daltaria.responbean.GetAdListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendGoodsDetailsActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRollPicAdapter extends StaticPagerAdapter {
    List<GetAdListRsp> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_coin_rollpic, null);
        view.setOnClickListener(new itemClick(position));
        TextView size = (TextView) view.findViewById(R.id.size);
        TextView po = (TextView) view.findViewById(R.id.position);
        ImageView img = (ImageView) VHUtil.ViewHolder.get(view, R.id.img);
        TextView title = (TextView) VHUtil.ViewHolder.get(view, R.id.title);
        GlideTools.GlideNofit( mRsps.get(position).imgurl, img, R.drawable.banner_default);
        // When pname is null the title keeps the text it already has from the layout.
        if (mRsps.get(position).pname != null) {
            title.setText(mRsps.get(position).pname);
        }
        // Addition happens before concatenation, so position 0 of 4 reads "1/" and "4".
        po.setText(position+1+"/");
        size.setText(String.valueOf(getCount()));

        return view;
    }

    public void notifyData(List<GetAdListRsp> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }


    class itemClick implements View.OnClickListener{
        int position;

        itemClick(int position){
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            JSONObject json=null;

            // Nothing happens for a null or empty url.
            if (!TextUtils.isEmpty(mRsps.get(position).url)) {
                // Any url containing the substring "type" is tried as JSON; for example
                // {"type":"goodsdetail","id":"12"} opens goods detail 12, while "shopdetail" and
                // other types open nothing.
                if (mRsps.get(position).url.contains("type")) {
                    try {
                        json = new JSONObject(mRsps.get(position).url);
                        switch (json.getString("type")){
                            case "shopdetail":
                                break;
                            case "goodsdetail":
                                Intent intentGoodsDetail=new Intent(v.getContext(), RecommendGoodsDetailsActivity.class);
                                intentGoodsDetail.putExtra(BaseConstant.SQUAREDETIAL_ID,Integer.valueOf(json.getString("id")));
                                v.getContext().startActivity(intentGoodsDetail);
                                break;
                        }
                    } catch (JSONException e) {
                        // Reached when the url is not valid JSON or lacks the type or id key; the
                        // web check below still runs, so an http link whose query holds "type" is
                        // logged here and then opens in WebActivity.
                        e.printStackTrace();
                    }

                }

                if (mRsps.get(position).url.startsWith("http")) {
                    Intent webIntent = new Intent(v.getContext(), WebActivity.class);
                    webIntent.putExtra(BaseConstant.WEBURL, mRsps.get(position).url);
                    IntentUtils.getInstance().startActivity(v.getContext(), webIntent);
                }
            }
        }
    }
}
