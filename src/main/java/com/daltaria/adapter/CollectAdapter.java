/*
 * Shows a member's saved collection entries in a RecyclerView. Each row has a title, a relative
 * "time ago" label, a type badge, a video marker and a thumbnail, all taken from the
 * GetMemberCollectionRsp at that position. Tapping a row opens a detail screen picked from
 * connecttype and then othertype. addData swaps in a new list and notifyData toggles delete mode,
 * and both redraw every row. While delete mode is on, each row's delete icon removes that entry
 * from the list at once and then sends a removal request through App.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.news.NewsPictureDetailsActivity;
import com.daltaria.news.ProjectDetialActivity;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberCollectionRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.responbean.UpdateMemberCollectionRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.LiveDetailsActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {
    /**
     * Backing list, shared by every listener through getItem. addData replaces this reference
     * without copying, so deletions also shrink the caller's list, and it may become null, which
     * getItemCount treats as empty.
     */
    List<GetMemberCollectionRsp> list = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_collect_item, parent, false);
        ViewHolder holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.item2.setOnClickListener(new itemClick(position));
        holder.item2Title.setText(getItem(position).connectname);
        holder.time.setText(time(getItem(position).addtime));
        drawable(holder.item2Classfy, getItem(position).othertype);
        // Visibility is set in both directions on every bind because holders are recycled, so a
        // non-4 row never keeps a video marker from an earlier item.
        holder.video.setVisibility(getItem(position).othertype == 4 ? View.VISIBLE : View.GONE);
        GlideTools.GlideGif(getItem(position).breviaryimges, holder.item2Img, R.drawable.channel_pic_moren);
        // The listener is attached only in delete mode, with the position and connectid captured
        // now; after each removal a full redraw rebinds every row, so the captured positions stay
        // in step with the list.
        if (isDelete) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new deleteListener(position, getItem(position).connectid));
        }else {
            holder.delete.setVisibility(View.GONE);
        }
    }

    /**
     * False by default, so rows start without delete icons until notifyData(true) is called.
     */
    boolean isDelete;

    class deleteListener implements View.OnClickListener {
        int position;
        int connectid;

        public deleteListener(int position, int connectid) {
            this.position = position;
            this.connectid = connectid;
        }

        @Override
        public void onClick(View v) {
            notifyDataSetChanged();

            UpdateMemberCollectionRsp collection = new UpdateMemberCollectionRsp();
            // A logged-out user is sent as userid 0, because the request object is built whether
            // or not anyone is signed in.
            collection.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
            collection.connectid = connectid;
            collection.connecttype = 1;

            // The entry is removed and the rows redrawn before the server answers, so the row
            // disappears at once no matter what the request returns.
            list.remove(position);
            notifyDataSetChanged();

            App.getInstance().requestJsonData(collection, new deleteCollectListener(), null);
        }
    }

    class deleteCollectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification && response.data.get(0).state == 1) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards the case where addData was given null.
        return list == null ? 0 : list.size();
    }

    public GetMemberCollectionRsp getItem(int position) {
        return list.get(position);
    }

    class itemClick implements View.OnClickListener {
        int position;

        public itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only connecttype 1 is handled, so tapping any other kind of entry does nothing.
            switch (getItem(position).connecttype) {
                case 1:
                    switch (getItem(position).othertype) {
                        case 2://图集
                            Intent pictureIntent = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
                            pictureIntent.putExtra(BaseConstant.NEWS_ID, getItem(position).connectid);
                            IntentUtils.getInstance().startActivity(v.getContext(), pictureIntent);
                            break;

                        case 6:
                            Intent pictureIntent2 = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
                            pictureIntent2.putExtra(BaseConstant.NEWS_ID, getItem(position).connectid);
                            IntentUtils.getInstance().startActivity(v.getContext(), pictureIntent2);
                            break;

                        case 8: {
                            Intent topicIntent = new Intent(v.getContext(), ProjectDetialActivity.class);
                            topicIntent.putExtra(ProjectDetialActivity.CONNECTID, getItem(position).connectid);
                            IntentUtils.getInstance().startActivity(v.getContext(), topicIntent);
                        }
                        break;
                        case 4: {
                            Intent intent = new Intent(v.getContext(), LiveDetailsActivity.class);
                            intent.putExtra("LiveID", getItem(position).connectid);
                            // Unlike the other branches, this one starts the activity directly on
                            // the context rather than through IntentUtils, and passes the id under
                            // the literal key "LiveID".
                            v.getContext().startActivity(intent);
                        }
                        break;
                        default:
                            Intent newsIntent = new Intent(v.getContext(), NewsDetailsActivity.class);
                            newsIntent.putExtra(BaseConstant.NEWS_ID, getItem(position).connectid);
                            IntentUtils.getInstance().startActivity(v.getContext(), newsIntent);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Holds the row's views, looked up once per inflated layout; the delete and video icons are
     * toggled per bind in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item2;
        ImageView item2Img;
        ImageView video;
        ImageView delete;
        TextView item2Title, item2Label, time, item2Classfy;

        public ViewHolder(View itemView) {
            super(itemView);
            item2 = (LinearLayout) itemView.findViewById(R.id.item2);
            item2Img = (ImageView) itemView.findViewById(R.id.img);
            video = (ImageView) itemView.findViewById(R.id.video);
            delete = (ImageView) itemView.findViewById(R.id.delete);

            FrameLayout.LayoutParams itemImgPrams = (FrameLayout.LayoutParams) item2Img.getLayoutParams();

            item2Title = (TextView) itemView.findViewById(R.id.title);
            item2Label = (TextView) itemView.findViewById(R.id.label);
            time = (TextView) itemView.findViewById(R.id.item2_text_time);
            item2Classfy = (TextView) itemView.findViewById(R.id.item2_text_classfy);

            // The thumbnail is a quarter of the screen width, with a height of 0.75 of that: on a
            // 1080px-wide screen it is 270 by 202 (202.5 truncated). The params object is edited
            // in place before the row is first laid out.
            final int imgWidth2 = ScreenUtil.getScreenWidth(itemView.getContext()) / 4;
            int imgHeight2 = (int) (imgWidth2 * 0.75);
            itemImgPrams.width = imgWidth2;
            itemImgPrams.height = imgHeight2;
        }
    }

    //时间转化 xxx前
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a Chinese "time ago" label. If parsing fails,
     * elapsed stays 0 and the result is "0分钟前".
     */
    String time(String updatetime) {
        long elapsed = 0;
        try {
            elapsed = System.currentTimeMillis() - format.parse(updatetime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Every unit is truncated integer division of the same elapsed milliseconds, and months
        // and years are rough values built on 30-day months.
        long minute = elapsed / 60000;
        long hours = elapsed / 3600000;
        long days = elapsed / 86400000;
        long months = days / 30;
        long year = months / 12;

        // Each test uses the next smaller unit with a strict greater-than, so a threshold value
        // stays in the smaller unit. For example, 90 minutes gives hours 1 and shows "1小时前",
        // exactly 24 hours shows "24小时前", 25 hours shows "1天前", and 390 days (13 months) shows
        // "1年前".
        return months > 12 ? year + "年前" : (days > 30 ? months + "月前" : (hours > 24 ? days + "天前" : (minute > 60 ? hours + "小时前" : minute + "分钟前")));
    }

    /**
     * Picks the badge background from othertype. Any other type gets a transparent color, which
     * also clears a badge left on a recycled row.
     */
    void drawable(TextView item2Classfy, int type) {
        switch (type) {
            case 4:
                item2Classfy.setBackgroundResource(R.drawable.video);
                break;

            case 2:
                item2Classfy.setBackgroundResource(R.drawable.photos);
                break;

            case 3:
                item2Classfy.setBackgroundResource(R.drawable.live);
                break;

            default:
                item2Classfy.setBackgroundColor(Color.parseColor("#00000000"));
                break;
        }
    }


    /**
     * Replaces the list by reference rather than appending, so each call shows exactly the given
     * entries.
     */
    public void addData(List<GetMemberCollectionRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Changing the flag alone would not update rows already on screen, so every row is rebound to
     * show or hide its delete icon.
     */
    public void notifyData(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }
}
