/*
 * Supplies the header carousel pages from a list of carousel entries. Each page is inflated fresh,
 * shows the entry's image and pname, and sends the entry's url and isshowhead to
 * AdListener.clickAd when tapped. Each NewsListAdapter holder owns one instance and refills it
 * through notifyData.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.R;
import com.daltaria.responbean.GetNewsadListRsp;
import com.daltaria.tools.AdListener;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：列表头部轮播广告
 */
public class NewsListRollAdapter extends StaticPagerAdapter {

    List<GetNewsadListRsp.LunbolistBean> lunbolist = new ArrayList<>();
    @Override public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_newslist_item_ad_roll,null);
        // The listener keeps only the page position and reads lunbolist when tapped, so it uses
        // the current list.
        view.setOnClickListener(new itemClick(position));

        ImageView img = VHUtil.ViewHolder.get(view, R.id.imgAd);
        TextView title = VHUtil.ViewHolder.get(view, R.id.titleAd);

        GlideTools.GlideGif(lunbolist.get(position).imgurl, img, R.drawable.banner_default);
        title.setText(lunbolist.get(position).pname);

        return view ;
    }

    @Override
    public int getCount() {
        return lunbolist.size();
    }

    /**
     * Replaces the list reference and refreshes the pager. An empty list yields zero pages.
     */
    public void notifyData(List<GetNewsadListRsp.LunbolistBean> lunbolist) {
        this.lunbolist = lunbolist;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener{

        int position;
        itemClick(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            AdListener.clickAd(lunbolist.get(position).url,v.getContext(),lunbolist.get(position).isshowhead,false);
        }
    }

}
