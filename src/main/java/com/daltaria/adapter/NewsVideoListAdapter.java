/*
 * Lists videos with a thumbnail, title, length and click count; tapping one starts
 * DanVideoActivity with that video's url. Paged results come in through notifyData, and each
 * holder keeps the url of the row it last bound.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetVideoListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.DanVideoActivity;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器，点击全屏播放该视频
 */
public class NewsVideoListAdapter extends RecyclerView.Adapter<NewsVideoListAdapter.ViewHolder> {

    /**
     * Starts empty; after page 1 it is the caller's list object, so later pages are appended into
     * it.
     */
    List<GetVideoListRsp> array = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetVideoListRsp bean = array.get(position);
        GlideTools.Glide(bean.thumbnail, holder.image, R.drawable.banner_default);
        holder.title.setText(bean.title);
        holder.length.setText(bean.length);
        holder.click.setText(bean.clickNum);
        // Stored for the click listener, which is attached once per holder and must follow
        // whichever video the row shows now.
        holder.videourl = bean.videourl;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public void notifyData(List<GetVideoListRsp> listRsps, int pageIndex) {
        // pageIndex 1 starts over with the new list; any other value appends.
        if (pageIndex == 1) {
            array = listRsps;
        } else {
            array.addAll(listRsps);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        TextView length;
        TextView click;
        /**
         * null until the holder is first bound.
         */
        String videourl;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            length = (TextView) itemView.findViewById(R.id.length);
            click = (TextView) itemView.findViewById(R.id.click);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), DanVideoActivity.class);
            // The url goes under DanVideoActivity.VIDEOPATH, the key that screen defines.
            intent.putExtra(DanVideoActivity.VIDEOPATH, videourl);
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }
}
