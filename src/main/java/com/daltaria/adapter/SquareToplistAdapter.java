/*
 * Pages a reading-rank list two titles at a time for a rolling pager. Each inner list of mRsps
 * fills one page, with a title and type label for its first and second entries. Each title gets a
 * clickListener holding that entry's news id, connect id and link type, plus the container's
 * context. On tap, the link type picks which detail screen opens. type and isTypeLabelShown turn
 * the article type into a label and decide whether it shows. notifyData replaces the page list and
 * rebuilds.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.news.NewsPictureDetailsActivity;
import com.daltaria.news.ProjectDetialActivity;
import com.daltaria.responbean.GetNewsPictureRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.DrawDetailActivity;
import com.daltaria.square.LiveDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读排行
 */

public class SquareToplistAdapter extends StaticPagerAdapter {
    /**
     * One inner list per page. Only its first two entries are displayed.
     */
    List<ArrayList<GetNewsPictureRsp>> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_square_toplist_item, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView classtype = (TextView) view.findViewById(R.id.classtype);
        TextView nametwo = (TextView) view.findViewById(R.id.nametwo);
        TextView classtypetwo = (TextView) view.findViewById(R.id.classtypetwo);

        // An empty page list leaves both rows as inflated, with no text changes and no listeners.
        if (mRsps.get(position).size() > 0) {
            // Hides the second label first, so a page with a single entry shows no stray second
            // label. The next block overrides this when a second entry exists.
            classtypetwo.setVisibility(View.INVISIBLE);
            name.setText(mRsps.get(position).get(0).title);
            classtype.setText(type(mRsps.get(position).get(0).articletype));
            classtype.setVisibility(isTypeLabelShown(mRsps.get(position).get(0).articletype)?View.VISIBLE:View.GONE);

            // connectid is passed as the liveID argument. It serves as the live id for link type 4
            // and as the draw id for link type 7.
            name.setOnClickListener(new clickListener(mRsps.get(position).get(0).newsid,
                    mRsps.get(position).get(0).connectid,
                    mRsps.get(position).get(0).linktype,
                    container.getContext()));
        }
        if (mRsps.get(position).size() > 1) {
            // This VISIBLE is overwritten three lines down, so the result from isTypeLabelShown is
            // what finally applies.
            classtypetwo.setVisibility(View.VISIBLE);
            nametwo.setText(mRsps.get(position).get(1).title);
            classtypetwo.setText(type(mRsps.get(position).get(1).articletype));
            classtypetwo.setVisibility(isTypeLabelShown(mRsps.get(position).get(1).articletype)?View.VISIBLE:View.GONE);

            nametwo.setOnClickListener(new clickListener(mRsps.get(position).get(1).newsid,
                    mRsps.get(position).get(1).connectid,
                    mRsps.get(position).get(1).linktype,
                    container.getContext()));
        }

        return view;
    }

    /**
     * clear empties the previously held list object before the reference is swapped. A list passed
     * in an earlier call ends up empty.
     */
    public void notifyData(List<ArrayList<GetNewsPictureRsp>> mRsps) {
        this.mRsps.clear();
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }

    /**
     * 根据文章类型转换成汉字
     */
    private String type(int artType) {
        // Types 3 and 11 share a label. Unlisted types give an empty string.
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
     * Type 3 is left out, so its label is hidden even though type gives it text.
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

    class clickListener implements View.OnClickListener {

        /**
         * Captured at bind time from the pager container and used to start most screens. The
         * live-details case uses the tapped view's context instead.
         */
        Context context;
        int newsid;
        int liveID;
        int linktype;

        public clickListener(int newsid, int liveID, int linktype, Context context) {
            this.newsid = newsid;
            this.liveID = liveID;
            this.linktype = linktype;
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            // Link types 0, 2 and 5 open article details, 4 opens live details, 6 picture news, 7
            // a draw and 8 a topic. Types 1, 3 and any other value are ignored. For example,
            // linktype 7 with connectid 42 opens DrawDetailActivity with DRAWID set to 42.
            switch (linktype) {
                case 0://共通新闻
                case 2:
                case 5://聚合新闻
                    Intent newsIntent = new Intent(context, NewsDetailsActivity.class);
                    newsIntent.putExtra(BaseConstant.NEWS_ID, newsid);
                    IntentUtils.getInstance().startActivity(context, newsIntent);
                    break;
                case 4: {
                    Intent intent = new Intent(v.getContext(), LiveDetailsActivity.class);
                    // The live id is passed under the literal key "LiveID" rather than a shared
                    // constant.
                    intent.putExtra("LiveID", liveID);
                    v.getContext().startActivity(intent);
                }
                break;

                case 6://图片新闻
                    Intent pictureIntent = new Intent(context, NewsPictureDetailsActivity.class);
                    pictureIntent.putExtra(BaseConstant.NEWS_ID, newsid);

                    IntentUtils.getInstance().startActivity(context, pictureIntent);
                    break;
                case 7://抽奖
                    Intent drawintent = new Intent(context,
                            DrawDetailActivity.class);
                    drawintent.putExtra(DrawDetailActivity.DRAWID, liveID);
                    // Started directly on the captured context, not through IntentUtils as the
                    // other news screens are.
                    context.startActivity(drawintent);
                    break;

                case 8://专题
                    Intent topicIntent = new Intent(context, ProjectDetialActivity.class);
                    topicIntent.putExtra(BaseConstant.NEWS_ID, newsid);
                    IntentUtils.getInstance().startActivity(context, topicIntent);
                    break;
                default:
                    break;
            }

        }
    }

}
