/*
 * Fills a list of headline rows, each showing a title and a type tag, from news picture responses.
 * getView reuses convertView when one is given and keeps its found views in a ViewHolder tag. It
 * then rebinds the click handler, tag text, tag background and title for the position. Taps go to
 * NewsClickListener with the item's newsid, connectid, linktype, articletype and connecturl.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetNewsPictureRsp;
import com.daltaria.tools.NewsClickListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：资讯列表-----顶部
 */

public class NewsListTopAdapter extends BaseAdapter {

    private List<GetNewsPictureRsp> datas = new ArrayList<>();

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetNewsPictureRsp getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the row is inflated, title and classfy are found once and stored as the
        // tag, and the view is scaled with AutoUtils. Recycled rows skip all of this.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_list_top_item, parent, false);
            //实例化控件
            holder.title = convertView.findViewById(R.id.title);
            holder.classfy = convertView.findViewById(R.id.classfy);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            //使用holder（无需findViewById）
            holder = (ViewHolder) convertView.getTag();
        }
        //item点击
        convertView.setOnClickListener(new NewsClickListener(
                datas.get(position).newsid,
                datas.get(position).connectid,
                datas.get(position).linktype,
                datas.get(position).articletype,
                datas.get(position).connecturl));
        // The click listener set above is replaced on every bind, because a recycled row may now
        // show another item. The tag's text and background both come from articletype.
        holder.classfy.setText(type(getItem(position).articletype));
        holder.classfy.setBackgroundResource(typeDrawable(getItem(position).articletype));
        holder.title.setText(getItem(position).title);
        return convertView;
    }

    static class ViewHolder {
        TextView title, classfy;
    }

    /**
     * Takes the caller's list as is and refreshes the whole list. A null list would fail in
     * getCount.
     */
    public void notifyData(List<GetNewsPictureRsp> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 判断文章类型
     */
    private String type(int artType) {
        // Unlike NewsListAdapter.type, 0 has a label here. 3, 12 and values outside 0 to 14 still
        // give an empty string.
        String type = "";
        switch (artType) {
            case 0:
                type = "普通";
                break;
            case 1:
                type = "调查";
                break;
            case 2:
                type = "报名";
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
            case 7:
                type = "突发";
                break;
            case 8:
                type = "热点";
                break;
            case 9:
                type = "视频";
                break;
            case 10:
                type = "图集";
                break;
            case 11:
                type = "专题";
                break;
            case 13:
                type = "广告";
                break;
            case 14:
                type = "投票";
                break;
        }
        return type;
    }
    /**
     * 根据文章类型赋值不同的背景
     */
    private int typeDrawable(int artType) {
        // Sorts types into three drawables: shape_news_list_top_red_bg,
        // shape_news_list_top_yellow_bg and shape_news_list_top_blue_bg. Any unlisted type, such
        // as 3 or 12, gets a transparent color, so its tag shows no shaped background.
        int bg;
        switch (artType) {
            case 7://突发
            case 8://热点
            case 11://专题
                bg = R.drawable.shape_news_list_top_red_bg;
                break;
            case 0://普通
            case 1://调查
            case 10://图集
            case 9://视频
                bg = R.drawable.shape_news_list_top_yellow_bg;
                break;
            case 2://报名
            case 4://抽奖
            case 6://活动
            case 13://广告
            case 5://直播
            case 14://投票
                bg = R.drawable.shape_news_list_top_blue_bg;
                break;
            default:
                bg = android.R.color.transparent;
                break;
        }
        return  bg;
    }

    private boolean isRed(int type) {
        return type == 1 || type == 2 || type == 5
                || type == 9 || type == 11 || type == 13
                || type == 14;
    }
}
