/*
 * Feeds the rolling news banner. Each page is built fresh from one GetNewsPictureRsp and shows its
 * thumbnail, title, a position counter and a short tag for its article type. Taps go to a
 * NewsClickListener given the item's news id, linked id, link type, article type and URL.
 * notifyData swaps in a new list and refreshes the pager.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.R;
import com.daltaria.responbean.GetNewsPictureRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.NewsClickListener;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends StaticPagerAdapter {
    /**
     * Starts empty so getCount is 0 before notifyData replaces it with the given list.
     */
    List<GetNewsPictureRsp> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_banner, null);

        // A new listener is built per page with that item's five link fields, so each page opens
        // its own target.
        view.setOnClickListener(new NewsClickListener(mRsps.get(position).newsid,mRsps.get(position).connectid,mRsps.get(position).linktype,mRsps.get(position).articletype,mRsps.get(position).connecturl));

        TextView po = (TextView) VHUtil.ViewHolder.get(view, R.id.position);
        TextView size = (TextView) VHUtil.ViewHolder.get(view, R.id.size);
        TextView title = (TextView) VHUtil.ViewHolder.get(view, R.id.title);
        ImageView img = (ImageView) VHUtil.ViewHolder.get(view, R.id.img);
        TextView type = (TextView) VHUtil.ViewHolder.get(view, R.id.type);

        GlideTools.Glide(container.getContext(), mRsps.get(position).breviaryimges, img, R.drawable.banner_default);

        title.setText(mRsps.get(position).title);
        // Java adds before concatenating, so position 2 gives "3/", and the next line appends the
        // total, e.g. "3/" then "5".
        po.setText(position + 1 + "/");
        size.setText(String.valueOf(getCount()));
        type.setText(type(mRsps.get(position).articletype));
        // isTypeLabelShown is true for exactly the codes that type() labels, so the tag is shown
        // only when it has text. Keep both lists in step.
        type.setVisibility(isTypeLabelShown(mRsps.get(position).articletype)? View.VISIBLE:View.GONE);
        return view;
    }

    public void notifyData(List<GetNewsPictureRsp> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }


    /**
     * Maps an article type code to its tag; only codes 1, 2, 5, 9, 10, 11, 13 and 14 have one, and
     * any other code returns an empty string.
     */
    private String type(int artType) {
        String s = "";
        switch (artType) {
            case 1:
                s = "调查";
                break;
            case 2:
                s = "报名";
                break;
            case 5:
                s = "直播";
                break;
            case 9:
                s = "视频";
                break;
            case 10:
                s = "图集";
                break;
            case 11:
                s = "专题";
                break;
            case 13:
                s = "推广";
                break;
            case 14:
                s = "投票";
                break;
        }
        return s;
    }

    /**
     * Example: code 5 shows its tag, while code 3 is hidden.
     */
    private boolean isTypeLabelShown(int type){
        return type==1||type==2||type==5||type==9||type==10||type==11||type==13||type==14;
    }
}
