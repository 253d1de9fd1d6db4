/*
 * Backs an expandable list for a topic's detail page, in which each group is a column of the topic
 * and each child is a news item within that column. notifyData swaps in the column list,
 * getGroupView shows the column name, and getChildView binds a news row whose label, video icon
 * and click target follow the item's articletype and linktype. getChildType reports articletype,
 * so the list recycles rows only between items of the same type. onitemClick routes each tap to a
 * news, picture or topic screen, or to a short toast.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.RollPagerView;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.news.NewsPictureDetailsActivity;
import com.daltaria.news.ProjectDetialActivity;
import com.daltaria.responbean.GetProjectDetialRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:专题详情adapter
 */

public class ProjectDetialAdapter extends BaseExpandableListAdapter {

    /**
     * The news list of each column must be non-null, because child counts and child lookups index
     * into it directly.
     */
    private List<GetProjectDetialRsp.ColumnBean> columnBeen = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return columnBeen.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return columnBeen.get(groupPosition).news.size();
    }

    @Override
    public GetProjectDetialRsp.ColumnBean getGroup(int groupPosition) {
        return columnBeen.get(groupPosition);
    }

    @Override
    public GetProjectDetialRsp.ColumnBean.NewsBean getChild(int groupPosition, int childPosition) {
        return columnBeen.get(groupPosition).news.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Both id methods return 0 and hasStableIds is false, so rows cannot be told apart by id
        // and the list works from positions alone.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, and when the view is reused only the title
            // text is rebound.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_list_group_item, null);
        }
        TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);
        title.setText(getGroup(groupPosition).columnname);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every type, 10 included, uses the same row layout.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item2, null);
        }
                    // Row content and its click target are bound on every call, so a recycled
                    // convertView shows the current row's data and listener.
                    convertView.setOnClickListener(new onitemClick(groupPosition,childPosition));
                    ImageView img=(ImageView)VHUtil.ViewHolder.get(convertView,R.id.img);
                    ImageView video=(ImageView)VHUtil.ViewHolder.get(convertView,R.id.video);
                    TextView title=(TextView)VHUtil.ViewHolder.get(convertView,R.id.title);
                    TextView type=(TextView)VHUtil.ViewHolder.get(convertView,R.id.type);
                    TextView time=(TextView)VHUtil.ViewHolder.get(convertView,R.id.time);
                    TextView num=(TextView)VHUtil.ViewHolder.get(convertView,R.id.num);
                    RollPagerView newsRoll=(RollPagerView)VHUtil.ViewHolder.get(convertView,R.id.newsRoll);
                    // The rolling pager and both ad views in this shared layout are hidden on
                    // every bind, so only the plain news row shows.
                    newsRoll.setVisibility(View.GONE);
                    VHUtil.ViewHolder.get(convertView,R.id.newsAdBig).setVisibility(View.GONE);
                    VHUtil.ViewHolder.get(convertView,R.id.newsAdSmall).setVisibility(View.GONE);
                    GlideTools.Glide(parent.getContext(), getChild(groupPosition,childPosition).breviaryimges,img, R.drawable.channel_pic_moren);
                    title.setText(getChild(groupPosition,childPosition).cellphonetlilte);
                    num.setText(getChild(groupPosition,childPosition).clickNum);
                    type.setText(type(getChild(groupPosition, childPosition).articletype));
                    time.setText(NewsListAdapter.time(getChild(groupPosition,childPosition).updatetime));
                    // The video icon shows only for articletype 9, while the type label's
                    // visibility is decided separately by NewsListAdapter.isGone.
                    video.setVisibility(getChild(groupPosition, childPosition).articletype == 9 ? View.VISIBLE : View.GONE);
                    type.setVisibility(NewsListAdapter.isGone(getChild(groupPosition,childPosition).articletype)?View.VISIBLE:View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Adopts the given list object as it is; a null list would fail on the next getGroupCount
     * call.
     */
    public void notifyData(List<GetProjectDetialRsp.ColumnBean> columnBeen) {
        this.columnBeen = columnBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getChildTypeCount() {
        // getChildType returns articletype directly, so it must stay within 0..14.
        return 15;
    }
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // For example, an item with articletype 9 is only ever given a convertView that last
        // showed another type-9 row.
        return getChild(groupPosition,childPosition).articletype;
    }

    /**
     * Maps an articletype to its Chinese tag; 0, 3, 12 and any value outside 0..14 fall to the
     * default case and return an empty string.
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
            case 4:
                s="抽奖";
                break;
            case 5:
                s="直播";
                break;
            case 6:
                s="活动";
                break;
            case 7:
                s="突发";
                break;
            case 8:
                s="热点";
                break;
            case 9:
                s="视频";
                break;
            case 10:
                s="图集";
                break;
            case 11:
                s="专题";
                break;

            case 13://广告
                s="广告";
                break;

            case 14://投票

                s="投票";
                break;

            default:
                break;
        }
        return s;
    }
    
    /**
     * Holds positions rather than the item, so the child is looked up again at tap time from
     * whatever list the adapter holds then.
     */
    class onitemClick implements View.OnClickListener {
        int groupPosition;
        int childPosition;
        onitemClick(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
        @Override
        public void onClick(View v) {
            // linktype 0 opens the news detail and 6 opens the picture gallery, both by newsid; 8
            // opens a topic page by connectid; 4 and 5 only show a toast; any other value does
            // nothing.
            switch (getChild(groupPosition,childPosition).linktype) {
                case 0:
                    Intent newsIntent = new Intent(v.getContext(), NewsDetailsActivity.class);
                    newsIntent.putExtra(BaseConstant.NEWS_ID, getChild(groupPosition,childPosition).newsid);
                    IntentUtils.getInstance().startActivity(v.getContext(),newsIntent);
                    break;
                case 4:
                    Toast.makeText(v.getContext(),"直播",Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(v.getContext(),"视频",Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Intent pictureIntent = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
                    pictureIntent.putExtra(BaseConstant.NEWS_ID, getChild(groupPosition,childPosition).newsid);
                    IntentUtils.getInstance().startActivity(v.getContext(),pictureIntent);
                    break;
                case 8:
                    Intent topicIntent = new Intent(v.getContext(), ProjectDetialActivity.class);
                    topicIntent.putExtra(ProjectDetialActivity.CONNECTID, getChild(groupPosition,childPosition).connectid);
                    IntentUtils.getInstance().startActivity(v.getContext(),topicIntent);
                    break;
            }
        }
    }
}
