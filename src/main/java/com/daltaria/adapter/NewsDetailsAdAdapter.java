/*
 * Feeds advertisement banners to a rolling pager, each page showing an ad image and its name.
 * Every getView call inflates a fresh view and attaches a click handler that passes the ad's url
 * and isshowhead to AdListener.clickAd. notifyData swaps in the new list object and redraws.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.R;
import com.daltaria.responbean.GetAdListRsp;
import com.daltaria.tools.AdListener;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsAdAdapter extends StaticPagerAdapter {
    List<GetAdListRsp> adListRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return adListRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout
                .layout_newslist_item_ad_roll, null);
        view.setOnClickListener(new itemClick(position));
        ImageView img = (ImageView) VHUtil.ViewHolder.get(view, R.id.imgAd);
        TextView title = (TextView) VHUtil.ViewHolder.get(view, R.id.titleAd);
        GlideTools.GlideGif(adListRsps.get(position).imgurl, img, R.drawable.banner_default);
        title.setText(adListRsps.get(position).pname);
        return view;
    }

    public void notifyData(List<GetAdListRsp> adListRsps) {
        // The caller's list is kept as-is, not copied.
        this.adListRsps = adListRsps;
        notifyDataSetChanged();
    }

    /**
     * Looks the ad up by its stored position at click time, so it reads whatever list is current
     * when tapped.
     */
    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AdListener.clickAd(adListRsps.get(position).url, v.getContext(), adListRsps.get
                    (position).isshowhead, false);
        }
    }
}
