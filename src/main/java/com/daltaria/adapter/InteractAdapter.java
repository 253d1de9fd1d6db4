/*
 * Shows a feed of user posts that grows page by page, each post with avatar, name, text, relative
 * time, comment and like counts, a pinned marker and up to nine images. onBindViewHolder fills a
 * row and turns each topic name found in the text into a TopicSpan that opens that topic. One
 * clickListener per view routes taps to the post detail, the author's page, an owner or non-owner
 * options dialog, the image viewer or a like request. praiseDate handles the like response by
 * broadcasting a refresh to the square screen and showing the server message. The context field is
 * captured in onCreateViewHolder and used by all these listeners.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.dialog.DialogShowItemChoice;
import com.daltaria.dialog.DialogShowItemChoiceSelf;
import com.daltaria.mine.ActivityUserDynamic;
import com.daltaria.requestbean.SetSourceSharepraiseReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractListRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ShowDetailActivity;
import com.daltaria.square.ShowPicDetailActivity;
import com.daltaria.square.ShowTopPicDetailActivity;
import com.daltaria.square.SquareShowActivity;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractAdapter extends RecyclerView.Adapter<InteractAdapter.ViewHolder> {
    /**
     * Set from the parent of the most recently created row. Starting activities, toasts,
     * broadcasts and the Activity cast for the options dialog all use it.
     */
    Context context;
    private List<GetInteractListRsp> listRsps = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_interact_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position, and image slots made visible for one post do not carry over to another.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
 }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        GlideTools.GlideRound(listRsps.get(position).portrait,holder.headPhoto,R.drawable.pinglun_photo);
        holder.name.setText(listRsps.get(position).username);

            // With a null or empty topic list the text is shown without links.
            if (listRsps.get(position).topics!=null&&listRsps.get(position).topics.size() > 0) {
                String details=listRsps.get(position).details;
                SpannableString mSpannableString = new SpannableString(details);
                for (int i=0;i<listRsps.get(position).topics.size();i++){
                    String topicname=listRsps.get(position).topics.get(i).topicname;
                    if (!TextUtils.isEmpty(topicname)){
                        // Only the first occurrence of each topic name is linked. A name that is
                        // missing from details is left unlinked.
                        int firsStar = mSpannableString.toString().indexOf(topicname);
                        if (firsStar >= 0) {
                            mSpannableString.setSpan(new TopicSpan(listRsps.get(position).topics.get(i).topicid), firsStar, firsStar + topicname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                holder.content.setText(mSpannableString);

            }else {
                holder.content.setText(listRsps.get(position).details);
            }
        // Needed for any ClickableSpan to receive taps. It is set even when the text is plain.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());

        holder.time.setText(time(listRsps.get(position).addtime));
        holder.pinglun.setText(listRsps.get(position).commentcount);
        holder.zan.setText(listRsps.get(position).praisecount);

        // isparised == 1 marks the post as liked: red icon and #ee0c00 text. Any other value shows
        // the grey icon and #999999.
        holder.zan.setCompoundDrawablesWithIntrinsicBounds(listRsps.get(position).isparised == 1 ? ContextCompat.getDrawable(context, R.drawable.dongtai_zan_after) : ContextCompat.getDrawable(context, R.drawable.dongtai_zan), null, null, null);
        holder.zan.setTextColor(listRsps.get(position).isparised == 1 ? Color.parseColor("#ee0c00") : Color.parseColor("#999999"));
        holder.setTop.setVisibility(listRsps.get(position).settop==1?View.VISIBLE:View.GONE);

        // Fills one slot per image URL in order from slot 0. This loop only turns slots visible
        // and never hides them.
        for (int i=0;i<listRsps.get(position).image.size();i++){
            holder.getImg[i].setVisibility(View.VISIBLE);
            GlideTools.GlideNofit(listRsps.get(position).image.get(i),holder.getImg[i],R.drawable.moren_icon);
        }

        // Each view gets its own listener holding this bind's position, and clickListener switches
        // on the view id to pick the action.
        holder.xiala.setOnClickListener(new clickListener(position));
        holder.nine.setOnClickListener(new clickListener(position));
        holder.zan.setOnClickListener(new clickListener(position));
        holder.layout.setOnClickListener(new clickListener(position));
        holder.content.setOnClickListener(new clickListener(position));
        holder.headPhoto.setOnClickListener(new clickListener(position));

    }

    @Override
    public int getItemCount() {
        return listRsps.size();
    }

    /**
     * Page 1 makes the caller's list object the backing list itself, so later pages are appended
     * into that same list.
     */
    public void notifyData(List<GetInteractListRsp> listRsps, int pageIndex){
        if (pageIndex==1){
            this.listRsps=listRsps;
        }else {
            this.listRsps.addAll(listRsps);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout layout;
        ImageView headPhoto;
        TextView name;
        ImageView xiala;
        TextView content;
        TextView time;
        TextView pinglun;
        TextView zan;
        TextView setTop;
        ImageView img;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        ImageView img6;
        ImageView img7;
        ImageView img8;
        LinearLayout nine;

        /**
         * The constructor fills this array by index, and binding reaches the image views only
         * through it, at indexes 0 to 8.
         */
        ImageView[] getImg={img,img1,img2,img3,img4,img5,img6,img7,img8};

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            layout=itemView.findViewById(R.id.layout);
            headPhoto=itemView.findViewById(R.id.headPhoto);
            name=itemView.findViewById(R.id.name);
            xiala=itemView.findViewById(R.id.xiala);
            content=itemView.findViewById(R.id.content);
            time=itemView.findViewById(R.id.time);
            pinglun=itemView.findViewById(R.id.pinglun);
            zan=itemView.findViewById(R.id.zan);
            setTop=itemView.findViewById(R.id.setTop);
            getImg[0]=itemView.findViewById(R.id.img);
            getImg[1]=itemView.findViewById(R.id.img1);
            getImg[2]=itemView.findViewById(R.id.img2);
            getImg[3]=itemView.findViewById(R.id.img3);
            getImg[4]=itemView.findViewById(R.id.img4);
            getImg[5]=itemView.findViewById(R.id.img5);
            getImg[6]=itemView.findViewById(R.id.img6);
            getImg[7]=itemView.findViewById(R.id.img7);
            getImg[8]=itemView.findViewById(R.id.img8);
            nine=itemView.findViewById(R.id.nine);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.content:

                case R.id.layout:
                    break;
                case R.id.xiala:
                    break;
                case R.id.nine:
                    break;
            }
        }
    }



    /**
     * 返回动态发表时间和当前系统时间的比较
     */
    public static String time(long updatetime) {
        long mins;
        long hours;
        long days;
        long months;
        long years;
        long temp;
        // Elapsed milliseconds are converted with integer division, and the largest unit past its
        // threshold wins. For example, 90 minutes gives mins 90 and hours 1, so "1小时前", and 25
        // hours gives hours 25 and days 1, so "1天前".
        temp = System.currentTimeMillis() - updatetime;
        mins = temp / (1000 * 60);
        hours = temp / (1000 * 3600);
        days = temp / (1000 * 3600 * 24);
        // Months are counted as 30 days and years as 12 such months: 400 days gives months 13 and
        // years 1, so "1年前". The thresholds use a strict >, so exactly 60 minutes still reads
        // "60分钟前".
        months = days / 30;
        years = months / 12;
        if (months > 12)
            return years + "年前";
        if (days > 30)
            return months + "月前";
        if (hours > 24)
            return days + "天前";
        if (mins > 60)
            return hours + "小时前";

        // Under one minute mins is 0 and the "刚刚" text is returned.
        return mins == 0 ? "刚刚" : mins + "分钟前";
    }
    /**
     * Receives the like response requested in clickListener. It expects response.data to be
     * non-null, and an empty list makes it do nothing.
     */
    private  class praiseDate implements Response.Listener<BaseBeanRsp<StateSuccessRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // state above 0 counts as success and asks the square screen to reload via broadcast.
            // The toast then shows data.get(0).msg when data is not empty.
            if (response.data.size()>0&&response.data.get(0).state>0){
                Intent intent=new Intent(SquareShowActivity.REFRESHDATE);
                context.sendBroadcast(intent);
            }

            if (response.data.size()>0) {
                Toast.makeText(context,response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Holds the bind-time position but reads listRsps at click time, so after notifyData replaces
     * the list the index points into the new list.
     */
    private class clickListener implements View.OnClickListener{
        int position;
        public clickListener(int position){
            this.position=position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                // No break: a tap on the text falls through to the layout case and opens the same
                // detail page.
                case R.id.content:

                case R.id.layout:
                    Intent detailIntent=new Intent(context,ShowDetailActivity.class);
                    detailIntent.putExtra("GetInteractListRsp", (Serializable) listRsps.get(position));
                    context.startActivity(detailIntent);
                    break;
                case R.id.headPhoto:
                    Intent intentOrder=new Intent(context,ActivityUserDynamic.class);
                    intentOrder.putExtra("userid",listRsps.get(position).userid);
                    IntentUtils.getInstance().startActivity(context,intentOrder);
                    break;
                case R.id.xiala:
                    // Owner check: the post author gets the self dialog with post id, refresh
                    // action and pinned flag. When logged out, -10000 is compared instead of a
                    // user id, so the general dialog is shown unless an item's userid equals it.
                    if (listRsps.get(position).userid==(App.getInstance().isLogin()?App.getInstance().getUser_2().userid:-10000)){
                        // The cast requires the context captured from the RecyclerView's parent to
                        // be an Activity.
                        DialogShowItemChoiceSelf dialogShowItemChoiceSelf=new DialogShowItemChoiceSelf((Activity) context,listRsps.get(position).sourceid,SquareShowActivity.REFRESHDATE,null,listRsps.get(position).settop);
                        dialogShowItemChoiceSelf.show();
                    }else {
                        DialogShowItemChoice dialogShowItemChoice=new DialogShowItemChoice(context);
                        dialogShowItemChoice.show();
                    }
                    break;
                case R.id.nine:
                    Intent intent = new Intent(context, ShowPicDetailActivity.class);
                    // The cast requires image to be an ArrayList at runtime.
                    intent.putStringArrayListExtra("showpics", (ArrayList<String>) listRsps.get(position).image);
                    context.startActivity(intent);
                    break;
                case R.id.zan:
                    // A tap on an already-liked post does nothing. The count and icon only change
                    // through the refresh broadcast that praiseDate sends.
                    if (listRsps.get(position).isparised!=1){
                        if (App.getInstance().isLogin()) {
                            SetSourceSharepraiseReq praiseReq = new SetSourceSharepraiseReq();
                            praiseReq.clueid = listRsps.get(position).sourceid;
                            praiseReq.userid = App.getInstance().getUser_2().userid;
                            praiseReq.operationtype = 2;
                            App.getInstance().requestJsonData(praiseReq, new praiseDate(), null);
                        }else {
                            Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
            }
        }
    }

    private class TopicSpan extends ClickableSpan implements View.OnClickListener{
        //使用ClickableSpan后TextView必须加上：tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        String  topicid;
        public TopicSpan(String topicid){
            this.topicid=topicid;
        }
        @Override
        public void onClick(View widget) {
            // Replaces the TextView's click listener with an empty one. The TextView's own click
            // is delivered after this span handler, so the detail-page listener does not also
            // fire. The replacement lasts until onBindViewHolder sets a clickListener on that view
            // again.
            if (widget instanceof TextView) {
                ((TextView) widget).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            Intent twoIntent=new Intent(context,ShowTopPicDetailActivity.class);
            // topicid must be a decimal integer string. Anything else makes parseInt throw before
            // the activity starts.
            twoIntent.putExtra(BaseConstant.SHOW_ID,Integer.parseInt(topicid));
            context.startActivity(twoIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Calling super first keeps the default link styling, and the colour and underline are
            // then overridden.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context,R.color.color_blue));    //设置字体颜色
            ds.setUnderlineText(false);           //设置无下划线
        }
    }
}
