/*
 * Binds a paged list of news items into a RecyclerView, using a three-image layout for articletype
 * 10 and a single-image layout for every other type. Each row can also carry the header carousel
 * or an inline ad, both taken from a separately supplied ad response. Callers feed items through
 * notifyData and ads through notifyAd, and both rebind every row. During binding, newsAdImg or
 * newsAd reads only the first ad response to decide what the bound position shows. onitemClick
 * routes taps by linktype to a detail, web, live or project screen.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.news.NewsPictureDetailsActivity;
import com.daltaria.news.ProjectDetialActivity;
import com.daltaria.responbean.GetNewsListRsp;
import com.daltaria.responbean.GetNewsadListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ActiveWebActivity;
import com.daltaria.square.LiveDetailsActivity;
import com.daltaria.tools.AdListener;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：资讯列表adapter
 */

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows for counts, view types and click lookups. After a page-1 load this field holds
     * the caller's own list object, so later pages are appended into that list.
     */
    private List<GetNewsListRsp> datas = new ArrayList<>();
    /**
     * Ad responses set by notifyAd. Only element 0 is read in this class, for its lunbolist
     * carousel entries and its adlist inline ads.
     */
    private List<GetNewsadListRsp> getNewsadListRsps = new ArrayList<>();
    @Override
    public int getItemViewType(int position) {
        // articletype doubles as the view type, which keeps onCreateViewHolder and
        // onBindViewHolder in agreement: 10 yields ViewHolderType2 and anything else yields
        // ViewHolderType1.
        return datas.get(position).articletype;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Only value 10 gets the three-image layout. Every other articletype, unknown ones included,
     * falls back to the general layout, and onBindViewHolder's default-branch cast relies on that.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 10://type==10 为图集
                holder = new ViewHolderType2(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item3, parent, false));
                break;
            default://这里为通用布局
                holder = new ViewHolderType1(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item2, parent, false));
                break;

        }
        return holder;
    }

    /**
     * The view type is read again from the same position, so each cast matches the holder created
     * for it. Both branches run the ad logic first, because any row may need the carousel
     * (position 0) or an inline ad.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 10:
                ViewHolderType2 viewHolder = (ViewHolderType2) holder;
                //轮播广告
                newsAdImg(position,viewHolder);

                // The listener captures the position, not the item, and looks the item up again
                // when tapped.
                viewHolder.itemView.setOnClickListener(new onitemClick(position));

                // There are always three slots. breviaryimges is split on commas, missing entries
                // become empty strings and extra entries are dropped. For example "a.jpg,b.jpg"
                // gives {a.jpg, b.jpg, ""}, and a string with no comma fills only the left image.
                String[] imgs = new String[3];
                String[] imgUrls = datas.get(position).breviaryimges.split(",");
                for (int i = 0; i < imgs.length; i++) {
                    imgs[i] = i < imgUrls.length ? imgUrls[i] : "";
                }
                GlideTools.Glide(holder.itemView.getContext(),imgs[0], viewHolder.left, R.drawable.channel_pic_moren);
                GlideTools.Glide(holder.itemView.getContext(),imgs[1],viewHolder.center,R.drawable.channel_pic_moren);
                GlideTools.Glide(holder.itemView.getContext(),imgs[2],viewHolder.right,R.drawable.channel_pic_moren);

                viewHolder.title.setText(datas.get(position).tlilte);
                viewHolder.num.setText(String.valueOf(datas.get(position).clickNum));
                // The age text is computed against the device clock at bind time and stays as it
                // is until the row is rebound.
                viewHolder.time.setText(time(datas.get(position).updatetime));
                break;
            default:
                ViewHolderType1 viewHolder1 = (ViewHolderType1) holder;

                //轮播广告
                newsAd(position,viewHolder1);

                viewHolder1.item2.setOnClickListener(new onitemClick(position));
                viewHolder1.title2.setText(datas.get(position).tlilte);
                viewHolder1.num2.setText(String.valueOf(datas.get(position).clickNum));
                // Types 4, 6 and 8 get label text here, but isGone is false for them, so the next
                // line hides the label.
                viewHolder1.type.setText(type(datas.get(position).articletype));
                viewHolder1.type.setVisibility(isGone(datas.get(position).articletype) ? View.VISIBLE : View.GONE);
                viewHolder1.video.setVisibility(datas.get(position).articletype == 9 ? View.VISIBLE : View.GONE);
                // This layout passes breviaryimges whole as a single image URL, unlike the
                // three-way split used for type 10.
                GlideTools.Glide(holder.itemView.getContext(),datas.get(position).breviaryimges, viewHolder1.img, R.drawable.channel_pic_moren);
                viewHolder1.time2.setText(time(datas.get(position).updatetime));
                break;

        }
    }

    /**
     * @param datas     传入的数据
     * @param pageIndex 页码，为1时替换数据，否则追加
     */
    public void notifyData(List<GetNewsListRsp> datas, int pageIndex) {
        // Page 1 replaces the list reference with the caller's list, and any other index,
        // including 0, appends to it. datas must be non-null, because addAll or a later size()
        // would fail on null.
        if (pageIndex == 1) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        // A full refresh rebinds every row, which also reruns ad placement for each position.
        notifyDataSetChanged();
    }

    public void notifyAd(List<GetNewsadListRsp> getNewsadListRsps) {
        // Rebinding every row re-places the carousel and the inline ads. An empty list hides them
        // both, while null would fail on size() during binding.
        this.getNewsadListRsps = getNewsadListRsps;
        notifyDataSetChanged();
    }

    /**
     * 显示距离当前的时间
     */
    public static String time(long updatetime) {
        // Takes the elapsed milliseconds since updatetime and reduces them by truncating division
        // to whole minutes, hours, days, 30-day months and 12-month years.
        long temp = System.currentTimeMillis() - updatetime;
        long mins = temp / 1000 / 60;
        long hours = temp / 1000 / 60 / 60;
        long days = temp / 1000 / 60 / 60 / 24;
        long month = days / 30;
        long years = month / 12;

        String time = "";
        // The tests run from the largest unit down, and each needs strictly more than the next
        // unit. For example, 90 minutes gives mins 90 and hours 1, so the text is "1小时前", and
        // exactly 24 hours still reads "24小时前". 390 days gives month 13 and years 1, so "1年前",
        // while 365 days gives month 12 and falls through to "12月前".
        if (month > 12) {
            time = years + "年前";
        } else if (days > 30) {
            time = month + "月前";
        } else if (hours > 24) {
            time = days + "天前";
        } else if (mins > 60) {
            time = hours + "小时前";
        } else {
            // A future updatetime makes temp negative, so it lands here with a negative minute
            // count.
            time = mins + "分钟前";
        }
        return time;
    }

    /**
     * 判断文章类型
     */
    private String type(int artType) {
        // Types with no case, such as 0, 3 and 12, keep the empty string.
        String type = "";
        switch (artType) {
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
     * 根据不同类型设置 类型图标是否显示
     */
    public static boolean isGone(int type) {
        // Returns true for 1, 2, 5, 7, 9, 11, 13 and 14. In onBindViewHolder a true result makes
        // the type label VISIBLE.
        return type == 1 || type == 2 || type == 5
                || type == 7
                || type == 9 || type == 11 || type == 13
                || type == 14 ;
    }

    /**
     * 广告（图集条目）
     */
    private void newsAdImg(int position,ViewHolderType2 viewHolder1) {
        //列表首部显示轮播
        if (position == 0 && getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).lunbolist.size()>0) {
            // The carousel fills the holder's own roll adapter, so it is loaded per holder and not
            // shared. It appears only at position 0, and only when the first ad response has
            // carousel entries.
            viewHolder1.adapter.notifyData(getNewsadListRsps.get(0).lunbolist);
            viewHolder1.rollPagerView.setVisibility(View.VISIBLE);
        }else {
            // Needed because holders are recycled: a holder that showed the carousel at position 0
            // may be bound again elsewhere.
            viewHolder1.rollPagerView.setVisibility(View.GONE);
        }
        //广告
        if (getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).adlist.size()>0){
            // Scans adlist in order, and an ad matches when position equals (newscateshow+1)*3.
            // For example, newscateshow 0 lands on position 3 and newscateshow 2 on position 9.
            // Each non-matching entry hides both ad views, so a recycled holder does not keep a
            // stale ad.
            for (int i = 0; i <getNewsadListRsps.get(0).adlist.size() ; i++) {
                //广告显示在位置 (newscateshow+1)*3
                if (position == (getNewsadListRsps.get(0).adlist.get(i).newscateshow+1)*3){
                    // adshowstyle 0 selects the small ad view and every other value selects the
                    // big one; the other view is hidden.
                    if (getNewsadListRsps.get(0).adlist.get(i).adshowstyle == 0){
                        //展示小广告
                        viewHolder1.newsAdSmall.setOnClickListener(new newsAdClick(getNewsadListRsps.get(0).adlist.get(i)));
                        viewHolder1.newsAdSmall.setVisibility(View.VISIBLE);
                        viewHolder1.newsAdBig.setVisibility(View.GONE);
                        viewHolder1.titleSmall.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                        GlideTools.GlideGif(getNewsadListRsps.get(0).adlist.get(i).imgurl,viewHolder1.imgSmall,R.drawable.channel_pic_moren);
                    }else {
                        //展示大广告
                        viewHolder1.newsAdBig.setOnClickListener(new newsAdClick(getNewsadListRsps.get(0).adlist.get(i)));
                        viewHolder1.newsAdSmall.setVisibility(View.GONE);
                        viewHolder1.newsAdBig.setVisibility(View.VISIBLE);
                        viewHolder1.titleBig.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                        GlideTools.GlideGif(getNewsadListRsps.get(0).adlist.get(i).imgurl, viewHolder1.imgBig, R.drawable.banner_default);
                    }
                    // Returning keeps later non-matching entries from hiding the ad just shown. If
                    // two ads share a position, the earlier one in adlist is displayed.
                    return;
                }else {
                    viewHolder1.newsAdBig.setVisibility(View.GONE);
                    viewHolder1.newsAdSmall.setVisibility(View.GONE);
                }
            }
        }else {
            viewHolder1.newsAdBig.setVisibility(View.GONE);
            viewHolder1.newsAdSmall.setVisibility(View.GONE);
        }
    }
    //广告（通用条目）
    private void newsAd(int position,ViewHolderType1 viewHolder1) {
        //列表首部显示轮播
        if (position == 0 && getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).lunbolist.size()>0) {
            // Applies the same carousel and placement rules as newsAdImg to the general layout's
            // views. The only difference is the placeholder used for the small ad image.
            viewHolder1.adapter.notifyData(getNewsadListRsps.get(0).lunbolist);
            viewHolder1.rollPagerView.setVisibility(View.VISIBLE);
        }else {
            viewHolder1.rollPagerView.setVisibility(View.GONE);
        }
        //广告
        if (getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).adlist.size()>0){
            for (int i = 0; i <getNewsadListRsps.get(0).adlist.size() ; i++) {
                //广告显示在位置 (newscateshow+1)*3
                if (position == (getNewsadListRsps.get(0).adlist.get(i).newscateshow+1)*3){
                    if (getNewsadListRsps.get(0).adlist.get(i).adshowstyle == 0){
                        //展示小广告
                        viewHolder1.newsAdSmall.setOnClickListener(new newsAdClick(getNewsadListRsps.get(0).adlist.get(i)));
                        viewHolder1.newsAdSmall.setVisibility(View.VISIBLE);
                        viewHolder1.newsAdBig.setVisibility(View.GONE);
                        viewHolder1.titleSmall.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                        GlideTools.GlideGif(getNewsadListRsps.get(0).adlist.get(i).imgurl,viewHolder1.imgSmall,R.drawable.banner_default);
                    }else {
                        //展示大广告
                        viewHolder1.newsAdBig.setOnClickListener(new newsAdClick(getNewsadListRsps.get(0).adlist.get(i)));
                        viewHolder1.newsAdSmall.setVisibility(View.GONE);
                        viewHolder1.newsAdBig.setVisibility(View.VISIBLE);
                        viewHolder1.titleBig.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                        GlideTools.GlideGif(getNewsadListRsps.get(0).adlist.get(i).imgurl, viewHolder1.imgBig, R.drawable.banner_default);
                    }
                    return;
                }else {
                    viewHolder1.newsAdBig.setVisibility(View.GONE);
                    viewHolder1.newsAdSmall.setVisibility(View.GONE);
                }
            }
        }else {
            viewHolder1.newsAdBig.setVisibility(View.GONE);
            viewHolder1.newsAdSmall.setVisibility(View.GONE);
        }
    }

    //单独文章点击监听
    class onitemClick implements View.OnClickListener {

        /**
         * Adapter position captured at bind time. onClick indexes datas with it on each tap, so it
         * reads whatever item sits at that position in the current list.
         */
        int position;

        onitemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Routes by linktype. 0, 2, 5 and 10 open news details by newsid, or a web page with
            // connecturl when articletype is 14. 1 opens connecturl in a web page, 4 opens the
            // live screen by connectid, 6 the picture details by newsid, and 8 the project screen
            // by connectid. Any other linktype does nothing.
            switch (datas.get(position).linktype) {
                case 0:
                case 2:
                case 5:
                case 10:
                    //新闻点击跳转
                    if (datas.get(position).articletype == 14){
                        Intent intent0 = new Intent(v.getContext(), ActiveWebActivity.class);
                        intent0.putExtra("url", datas.get(position).connecturl);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent0);
                    }else {
                        Intent intent = new Intent(v.getContext(), NewsDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID, datas.get(position).newsid);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    }
                    break;
                case 1:
                    Intent intent1 = new Intent(v.getContext(), ActiveWebActivity.class);
                    intent1.putExtra("url", datas.get(position).connecturl);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent1);
                    break;
                case 4:
                    Intent intent4 = new Intent(v.getContext(), LiveDetailsActivity.class);
                    intent4.putExtra("LiveID", datas.get(position).connectid);
                    // Unlike the other branches, this one starts the activity straight from the
                    // view's context instead of going through IntentUtils.
                    v.getContext().startActivity(intent4);
                    break;
                case 6:
                    Intent intent6 = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
                    intent6.putExtra(BaseConstant.NEWS_ID, datas.get(position).newsid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent6);
                    break;
                case 8:
                    Intent intent8 = new Intent(v.getContext(), ProjectDetialActivity.class);
                    intent8.putExtra(ProjectDetialActivity.CONNECTID, datas.get(position).connectid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent8);
                    break;
            }
        }
    }


    /**
     * Holder for the three-image layout. It also carries the carousel and both inline ad
     * containers, so every bind must set their visibility.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {

        TextView title, time, num;
        ImageView left, center, right;
        RollPagerView rollPagerView;
        NewsListRollAdapter adapter;

        LinearLayout item2;

        //广告
        LinearLayout newsAdBig;
        TextView titleBig;
        ImageView imgBig;
        LinearLayout newsAdSmall;
        TextView titleSmall;
        ImageView imgSmall;

        public ViewHolderType2(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            num = itemView.findViewById(R.id.num);
            left = itemView.findViewById(R.id.left);
            center = itemView.findViewById(R.id.center);
            right = itemView.findViewById(R.id.right);

            // The layout must contain newsRoll, since it is used right away. The hint view is
            // cleared and the holder gets its own roll adapter, which is filled only when the
            // holder is bound at position 0.
            rollPagerView = (RollPagerView) itemView.findViewById(R.id.newsRoll);
            rollPagerView.setHintView(null);
            adapter = new NewsListRollAdapter();
            rollPagerView.setAdapter(adapter);

            item2 = itemView.findViewById(R.id.item2);

            //广告
            newsAdBig = itemView.findViewById(R.id.newsAdBig);
            titleBig = itemView.findViewById(R.id.titleAd);
            imgBig = itemView.findViewById(R.id.imgAd);
            newsAdSmall = itemView.findViewById(R.id.newsAdSmall);
            titleSmall = itemView.findViewById(R.id.titleSmall);
            imgSmall = itemView.findViewById(R.id.imgSmall);
        }

    }

    /**
     * Keeps the ad entry bound with the view. On tap it passes that entry's url and isshowhead,
     * plus a fixed false, to AdListener.clickAd.
     */
    private class newsAdClick implements View.OnClickListener{

        GetNewsadListRsp.AdlistBean adlistBean;
        newsAdClick(GetNewsadListRsp.AdlistBean adlistBean){
            this.adlistBean = adlistBean;
        }
        @Override
        public void onClick(View v) {
            AdListener.clickAd(adlistBean.url,v.getContext(),adlistBean.isshowhead,false);
        }
    }

    /**
     * Holder for the general single-image layout. It has the same carousel and ad fields as
     * ViewHolderType2, plus the thumbnail, the video icon and the type label.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        //公共资源
        ImageView img, video;
        TextView title2, type, time2, num2;

        LinearLayout item2;

        RollPagerView rollPagerView;
        NewsListRollAdapter adapter;

        //广告
        LinearLayout newsAdBig;
        TextView titleBig;
        ImageView imgBig;
        LinearLayout newsAdSmall;
        TextView titleSmall;
        ImageView imgSmall;

        public ViewHolderType1(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            img = itemView.findViewById(R.id.img);
            video = itemView.findViewById(R.id.video);
            title2 = itemView.findViewById(R.id.title);
            type = itemView.findViewById(R.id.type);
            time2 = itemView.findViewById(R.id.time);
            num2 = itemView.findViewById(R.id.num);

            rollPagerView = (RollPagerView) itemView.findViewById(R.id.newsRoll);
            rollPagerView.setHintView(null);
            adapter = new NewsListRollAdapter();
            rollPagerView.setAdapter(adapter);

            item2 = itemView.findViewById(R.id.item2);

            //广告
            newsAdBig = itemView.findViewById(R.id.newsAdBig);
            titleBig = itemView.findViewById(R.id.titleAd);
            imgBig = itemView.findViewById(R.id.imgAd);
            newsAdSmall = itemView.findViewById(R.id.newsAdSmall);
            titleSmall = itemView.findViewById(R.id.titleSmall);
            imgSmall = itemView.findViewById(R.id.imgSmall);
        }

    }

}
