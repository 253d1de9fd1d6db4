/*
 * Lists reward records, each with the user's round portrait, name, amount, news title and time,
 * and opens the news detail screen for the tapped record. notifyData takes paged results: page 1
 * replaces the list and later pages append to it.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.responbean.GetReporterRewardlogRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赞赏：打赏过的记者、金额、新闻和时间，点击打开该新闻
 */
public class MyAwardAdapter extends RecyclerView.Adapter<MyAwardAdapter.ViewHolder> {
    List<GetReporterRewardlogRsp> array = new ArrayList<>();

    public void notifyData(List<GetReporterRewardlogRsp> list, int pageIndex) {
        if (pageIndex == 1) {
            // Page 1 keeps the caller's list object, so appending later pages also grows that
            // list.
            array = list;
        } else {
            array.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_award_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetReporterRewardlogRsp bean = array.get(position);
        GlideTools.GlideRound(bean.userportrait, holder.head, R.drawable.moren_icon);
        holder.name.setText(bean.username);
        // The amount is followed by the yuan sign, so a reward of 5 shows as 5元.
        holder.reward.setText(bean.reward + "元");
        holder.news.setText(bean.newsname);
        holder.time.setText(bean.createtime);
        // The news id is copied into the holder at bind time, so a recycled row opens the record
        // it shows now.
        holder.newsid = bean.newsid;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView head;
        TextView name;
        TextView reward;
        TextView news;
        TextView time;
        /**
         * Set by onBindViewHolder, and 0 until the holder is first bound.
         */
        int newsid;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.head);
            name = (TextView) itemView.findViewById(R.id.name);
            reward = (TextView) itemView.findViewById(R.id.reward);
            news = (TextView) itemView.findViewById(R.id.news);
            time = (TextView) itemView.findViewById(R.id.time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), NewsDetailsActivity.class);
            // The id goes under BaseConstant.NEWS_ID, the key the detail screen must read.
            intent.putExtra(BaseConstant.NEWS_ID, newsid);
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }
}
