/*
 * Lists live broadcasts with cover, title, state badge, type icon and either a viewer count or a
 * start time, and opens a broadcast's detail page on tap. notifyData replaces the list on page 1,
 * appends on later pages, then redraws everything. Tapping a row starts the detail activity, and
 * half a second later it adds one to that broadcast's viewer count and redraws, so the list shows
 * the extra viewer without a reload.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetLiveOnlineRsp;
import com.daltaria.square.LiveDetailsActivity;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表适配器
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {

    /**
     * Page 1 makes the caller's list the backing list itself, and later pages are appended into
     * it.
     */
    List<GetLiveOnlineRsp> array = new ArrayList<>();
    Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for the row click handler, which needs at least one holder to have been
        // created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_livelist_item, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final com.daltaria.adapter.LiveListAdapter.ViewHolder holder, int position) {
        GetLiveOnlineRsp bean = array.get(position);
        GlideTools.GlideGif(bean.liveimage, holder.imgBg, R.drawable.banner_default);
        holder.title.setText(bean.LiveName);
        // Each bind first resets the count to shown and the time to hidden, because a reused
        // holder may still carry a not-started row's layout.
        holder.number.setVisibility(View.VISIBLE);
        holder.number.setText(String.valueOf(bean.LiveOnlinePeople));
        holder.time.setVisibility(View.GONE);
        holder.state.setText(bean.stateinfo);
        // State 0 shows the start time instead of the count. States 2 and 4 only recolour the
        // badge, and other values keep whatever badge style the reused holder last had.
        if (bean.LiveState == 0) {//未开播 0
            holder.state.setBackgroundResource(R.drawable.live_state_goldenbg);
            holder.state.setTextColor(Color.parseColor("#f29600"));
            holder.time.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.GONE);
            String s = "";
            // For a LiveStartTime laid out as yyyy-MM-dd HH-mm-ss, substring(11,16) takes HH-mm
            // and the replace turns it into HH:mm. Strings shorter than 19 characters leave the
            // time empty after dayinfo.
            if (bean.LiveStartTime.length()>=19)
            s = bean.LiveStartTime.substring(11,16);
            s=s.replace("-",":");
            holder.time.setText(bean.dayinfo + "  " + s);
        } else if (bean.LiveState == 2) {
            holder.state.setBackgroundResource(R.drawable.live_state_redbg);
            holder.state.setTextColor(Color.parseColor("#ee0c00"));
        } else if (bean.LiveState == 4) {//直播结束 4
            holder.state.setBackgroundResource(R.drawable.live_state_whitebg);
            holder.state.setTextColor(Color.parseColor("#cccccc"));
        }
        // Liveclass 0 gets the picture icon, and any other value gets the video icon.
        if (bean.Liveclass == 0) {
            holder.model.setBackgroundResource(R.drawable.zhibo_icon_pic);
        } else {
            holder.model.setBackgroundResource(R.drawable.zhibo_icon_video);
        }
        holder.liveid = bean.LiveID;
        // Stored so the click handler knows which broadcast and list row this holder shows.
        holder.positon=position;
    }


    @Override
    public int getItemCount() {
        return array.size();
    }

    public void notifyData(List<GetLiveOnlineRsp> listRsps, int pageIndex){
        if (pageIndex==1){
            array=listRsps;
        }else {
            array.addAll(listRsps);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView imgBg;
        ImageView model;
        ImageView item_bg;
        TextView state;
        TextView title;
        TextView time;
        TextView number;
        FrameLayout fragmentLayout;
        int liveid;
        int positon;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imgBg = (ImageView) itemView.findViewById(R.id.imgBg);
            model = (ImageView) itemView.findViewById(R.id.model);
            item_bg = (ImageView) itemView.findViewById(R.id.item_bg);
            state = (TextView) itemView.findViewById(R.id.state);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            number = (TextView) itemView.findViewById(R.id.number);
            fragmentLayout = (FrameLayout) itemView.findViewById(R.id.fragmentLayout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LiveDetailsActivity.class);
            intent.putExtra("LiveID", liveid);
            context.startActivity(intent);

            //延迟把该条目的在线人数加一并刷新
            final GetLiveOnlineRsp clicked = array.get(positon);
            // The Handler binds to the thread handling the click, so the increment and redraw run
            // there after 500 ms.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    clicked.LiveOnlinePeople=clicked.LiveOnlinePeople+1;
                    notifyDataSetChanged();
                }
            }, 500);

        }
    }

}
