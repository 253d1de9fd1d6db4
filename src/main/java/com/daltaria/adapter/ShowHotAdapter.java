/*
 * Lists topics in a RecyclerView and handles a tap in one of two modes fixed at construction. In
 * picking mode the tapped topic is handed back to the calling activity as a result, and that
 * activity is then finished. Otherwise the topic's detail screen opens with its id. Pages arrive
 * through notifyData, which replaces the list on page 1 and appends later pages.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.responbean.GetInteractTopiclistRsp;
import com.daltaria.square.ShowPublishActivity;
import com.daltaria.square.ShowTopPicDetailActivity;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<GetInteractTopiclistRsp> listdate=new ArrayList<>();
    /**
     * True when the host activity should return the picked topic instead of opening its details.
     */
    boolean isResult;
    Activity activity;
    public ShowHotAdapter(Activity activity,boolean isResult) {
        this.isResult=isResult;
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_showhot_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        GlideTools.GlideNofit(listdate.get(position).images,viewHolder.img,R.drawable.moren_icon);
        viewHolder.title.setText(listdate.get(position).title);
        viewHolder.detail.setText(listdate.get(position).details);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked topic goes back under the "topicList" key with result code 10, which
                // is where the caller reads it.
                if (isResult){
                    Intent intent = new Intent(activity,ShowPublishActivity.class);
                    // putExtra only accepts the item as Serializable or Parcelable, so the topic
                    // class must stay one of those.
                    intent.putExtra("topicList", listdate.get(position));
                    activity.setResult(10,intent);
                    activity.finish();
                }else {
                    Intent threeIntent = new Intent(v.getContext(), ShowTopPicDetailActivity.class);
                    threeIntent.putExtra(BaseConstant.SHOW_ID, listdate.get(position).id);
                    v.getContext().startActivity(threeIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdate.size();
    }

    public void notifyData(List<GetInteractTopiclistRsp> listdate,int pageIndex) {
        if (pageIndex == 1) {
            // Page 1 adopts the caller's list object itself, so appending later pages with addAll
            // also grows that same list.
            this.listdate = listdate;
        } else {
            this.listdate.addAll(listdate);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout;
        ImageView img;
        TextView title;
        TextView detail;
        public ViewHolder(final View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            img= (ImageView) itemView.findViewById(R.id.img);
            title= (TextView) itemView.findViewById(R.id.title);
            detail= (TextView) itemView.findViewById(R.id.detail);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
