/*
 * Lists activities in a RecyclerView, each row with a picture, name, participant count,
 * running-or-ended badge and type label. The numeric type drives both the label and the tap. Types
 * 1 and 3 open a vote or survey screen, or a web page when the item has a jump URL; type 2 opens
 * news details; any other type ignores the tap. The picture area is sized from the screen width
 * when each holder is created, and notifyData replaces the list on page 1 and appends later pages.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.responbean.GetActivityListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ActiveWebActivity;
import com.daltaria.square.SurveyContentActivity;
import com.daltaria.square.VoteContentActivity;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */

public class SquareActiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<GetActivityListRsp> list=new ArrayList<>();
    /**
     * State strings compared against stateinfo; only START turns the badge on.
     */
    final String END="已结束";
    final String START="进行中";
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHoler(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_active_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHoler myViewHoler= (MyViewHoler) holder;
        // The listener keeps the bound position and reads the item from list at tap time, so it
        // sees whatever list holds then.
        myViewHoler.itemView.setOnClickListener(new OnItemClick(position));
        GlideTools.GlideGif(list.get(position).images,myViewHoler.picture, R.drawable.channel_pic_moren);
        myViewHoler.title.setText(list.get(position).name);
        // For example, a totalcount of 12 shows "12" followed by the participants suffix.
        myViewHoler.applyNum.setText(list.get(position).totalcount+"人参与");
        myViewHoler.state.setBackgroundResource(getState(list.get(position).stateinfo));
        // Any stateinfo other than START, null included, shows the ended text.
        myViewHoler.state.setText(START.equals(list.get(position).stateinfo) ?" 进行中" :" 已结束");
        myViewHoler.mark.setText(getMarkType(list.get(position).type));
    }

    class OnItemClick implements View.OnClickListener {
        int position;
        public OnItemClick(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            switch (list.get(position).type){
                case 1:
                    // A null or empty jumpurl opens the native vote screen with newsid passed as
                    // "voteid"; otherwise the URL opens in ActiveWebActivity.
                    if (list.get(position).jumpurl == null || "".equals(list.get(position).jumpurl)) {
                        Intent intent = new Intent(v.getContext(), VoteContentActivity.class);
                        intent.putExtra("voteid", list.get(position).newsid);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), ActiveWebActivity.class);
                        intent.putExtra("url", list.get(position).jumpurl);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    }
                    break;
                case 2:
                    Intent intent = new Intent(v.getContext(), NewsDetailsActivity.class);
                    intent.putExtra(BaseConstant.NEWS_ID, list.get(position).newsid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    break;
                case 3:
                    // Same rule as type 1, but the native screen is the survey one, still using
                    // the "voteid" key.
                    if (list.get(position).jumpurl == null || "".equals(list.get(position).jumpurl)) {
                        Intent intent1 = new Intent(v.getContext(), SurveyContentActivity.class);
                        intent1.putExtra("voteid", list.get(position).newsid);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent1);
                    } else {
                        Intent intent1 = new Intent(v.getContext(), ActiveWebActivity.class);
                        intent1.putExtra("url", list.get(position).jumpurl);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent1);
                    }
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHoler extends RecyclerView.ViewHolder {
        View itemView;
        TextView mark;
        TextView state;
        ImageView picture;
        RelativeLayout pictureLayout;
        TextView title;
        TextView applyNum;

        public MyViewHoler(View itemView) {
            super(itemView);
            this.itemView = itemView;
            state = findView(R.id.state);
            mark = findView(R.id.mark);
            picture = findView(R.id.picture);
            pictureLayout = findView(R.id.pictureLayout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
            WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The picture box spans the full display width, and its height is 0.46875 of that
            // width. A 1080 px display gives 506.25, which the int cast cuts to 506 px.
            params.width = wm.getDefaultDisplay().getWidth();
            params.height = (int)(params.width*0.46875);
            title = findView(R.id.title);
            applyNum = findView(R.id.applyNum);
        }

        /**
         * Unchecked cast to the caller's expected view type; a mismatch fails with
         * ClassCastException at the assignment.
         */
        protected <T extends View> T findView(int id) {
            return (T) itemView.findViewById(id);
        }
    }

    private int getState(String activestate){
        // Off is the default, so any string matching neither case also shows the off badge.
        int i = R.drawable.huodong_zhuangtai_off;
        // A null stateinfo is treated as ended.
        switch(activestate == null ? "" : activestate){
            case START:
                i = R.drawable.huodong_zhuangtai_on;
                break;
            case END:
                i = R.drawable.huodong_zhuangtai_off;
                break;
        }
        return i;
    }

    /**
     * Types 1, 2 and 3 each get their own label, and any other value gets the general activity
     * label.
     */
    private String getMarkType(int markType){
        String s ;
        switch(markType){
            case 1:
                s = "投票";
                break;
            case 2:
                s = "报名";
                break;
            case 3:
                s = "调查";
                break;
            default:
                s = "活动";
        }

        return s;
    }

    public void notifyData(List<GetActivityListRsp> datas,int pageIndex) {
        // Page 1 adopts the caller's list object, and later pages are appended into that same
        // object with addAll.
        if (pageIndex == 1) {
            list = datas;
        } else {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
