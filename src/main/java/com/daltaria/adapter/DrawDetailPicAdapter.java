/*
 * Feeds a rolling view pager with image URLs. Each page is a new ImageView stretched to fill and
 * loaded through GlideTools with a banner placeholder. notifyData swaps in a new URL list and
 * refreshes the pager.
 */
package com.daltaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.R;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class DrawDetailPicAdapter extends StaticPagerAdapter {

    List<String> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh ImageView is built for each page, and FIT_XY stretches the image to the page
        // bounds without keeping its aspect ratio.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideTools.GlideNofit(mRsps.get(position),view,R.drawable.banner_default);
        return view;
    }

    public void notifyData(List<String> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }
}
