/*
 * Binds a list of guide entries to rows that show each title; tapping a row opens the detail
 * screen with the whole entry attached. notifyData swaps in a new list and redraws every row.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mine.ActivityBlockguideDetail;
import com.daltaria.responbean.GetBlockguideListRsp;
import com.daltaria.slidingback.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭账户常见问题：标题列表，点一条看内容
 */
public class BlockguideListAdapter extends RecyclerView.Adapter<BlockguideListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before the first notifyData. After that call it is the
     * caller's list object itself, not a copy.
     */
    private List<GetBlockguideListRsp> list = new ArrayList<>();

    public void notifyData(List<GetBlockguideListRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_blockguide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetBlockguideListRsp bean = list.get(position);
        holder.title.setText(bean.guidetitle);
        // The listener is replaced on every bind, so a recycled row always opens the entry it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityBlockguideDetail.class);
                // The detail screen must read the entry back under this same key.
                intent.putExtra("GetBlockguideListBean", bean);
                IntentUtils.getInstance().startActivity(v.getContext(), intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
