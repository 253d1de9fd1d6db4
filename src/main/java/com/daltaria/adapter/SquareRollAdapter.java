/*
 * Drives a rolling headline banner. Each entry of mRsps becomes one page showing its image, its
 * title, an "n/total" counter and a Chinese type label. A tap anywhere on the page is handled by a
 * NewsClickListener built from the entry's news id, connect id, link type, article type and URL.
 * type maps article types to labels, and isTypeLabelShown picks which labels appear, so adding a
 * type means changing both. notifyData replaces the list and triggers a rebuild.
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
import com.daltaria.responbean.GetNewsPictureRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.NewsClickListener;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条滚动视图
 */

public class SquareRollAdapter extends StaticPagerAdapter {

    List<GetNewsPictureRsp> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The listener sits on the whole inflated page, so a tap anywhere on the slide opens the
        // item.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_squareroll, null);
         /*添加点击事件*/
        view.setOnClickListener(new NewsClickListener(mRsps.get(position).newsid,
                mRsps.get(position).connectid,
                mRsps.get(position).linktype,
                mRsps.get(position).articletype,
                mRsps.get(position).connecturl));

        TextView size = (TextView) view.findViewById(R.id.size);
        TextView po = (TextView) view.findViewById(R.id.position);
        ImageView img = VHUtil.ViewHolder.get(view, R.id.img);
        TextView title = VHUtil.ViewHolder.get(view, R.id.title);
        TextView classtype = VHUtil.ViewHolder.get(view, R.id.classtype);

        // banner_default is the placeholder handed to GlideNofit for this slide's image.
        GlideTools.GlideNofit(mRsps.get(position).breviaryimges, img, R.drawable.banner_default);
        // A null title leaves the layout's default text in place.
        if (mRsps.get(position).title != null)
            title.setText(mRsps.get(position).title);

        // The counter is split across two views. On the third of five slides, position shows "3/"
        // and size shows "5".
        po.setText(position + 1 + "/");
        size.setText(String.valueOf(getCount()));
        classtype.setText(type(mRsps.get(position).articletype));
        // The label shows only for types that isTypeLabelShown accepts. Type 3 has a label but
        // stays hidden, because isTypeLabelShown does not include 3.
        classtype.setVisibility(isTypeLabelShown(mRsps.get(position).articletype)?View.VISIBLE:View.GONE);


        return view;
    }


    public void notifyData(List<GetNewsPictureRsp> mRsps) {
        // clear empties the list object held before the reference moves to the new one. Any list
        // passed in an earlier call is therefore left empty.
        this.mRsps.clear();
        this.mRsps = mRsps;

        notifyDataSetChanged();
    }

    /**
     * 根据文章类型转换成汉字
     */
    private String type(int artType) {
        // Types 3 and 11 share one label. Any type not listed, such as 7, 8 or 12, yields an empty
        // string.
        String type = "";
        switch (artType) {
            case 1:
                type = "调查";
                break;
            case 2:
                type = "报名";
                break;
            case 3:
            case 11:
                type = "专题";
                break;
            case 4:
                type = "抽奖";
                break;
            case 5:
                type = "直播";
                break;
            case 6:
                type = "活动";
                break;
            case 9:
                type = "视频";
                break;
            case 10:
                type = "图集";
                break;
            case 13:
                type = "广告";
                break;
            case 14:
                type = "投票";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    /**
     * Types not listed here, including every type that type maps to an empty string, have their
     * label hidden.
     */
    private boolean isTypeLabelShown(int type) {
        return type == 1 || type == 2 ||
                type == 4  ||
                type == 5 ||
                type == 6 ||
                type == 9 ||
                type == 10 ||
                type == 11 ||
                type == 13 ||
                type == 14;

    }

    /**
     * Opens WebActivity only when connecturl starts with "http". Empty URLs and non-http URLs do
     * nothing.
     */
    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if (!TextUtils.isEmpty(mRsps.get(position).connecturl)) {

                if (mRsps.get(position).connecturl.contains("type")) {

                }
                if (mRsps.get(position).connecturl.startsWith("http")) {
                    Intent webIntent = new Intent(v.getContext(), WebActivity.class);
                    webIntent.putExtra(BaseConstant.WEBURL, mRsps.get(position).connecturl);

                    // Started through IntentUtils rather than directly on the view's context.
                    IntentUtils.getInstance().startActivity(v.getContext(), webIntent);
                }
            }
        }
    }

}
