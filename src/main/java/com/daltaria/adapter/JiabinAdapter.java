/*
 * Shows guest rows with a round head image, a nickname and an introduction; addData replaces the
 * whole list instead of appending to it.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetLiveMastersguestlistRsq;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播嘉宾列表
 */
public class JiabinAdapter extends RecyclerView.Adapter<JiabinAdapter.ViewHolder> {
    /**
     * Empty until addData is called, and after that the caller's list object itself.
     */
    List<GetLiveMastersguestlistRsq> array = new ArrayList<>();

    public void addData(List<GetLiveMastersguestlistRsq> list) {
        array = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jiabin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetLiveMastersguestlistRsq bean = array.get(position);
        GlideTools.GlideRound(bean.introimg, holder.head, R.drawable.moren_icon);
        holder.name.setText(bean.mgnickname);
        // Rows have no click listener; binding only fills the three views.
        holder.introduce.setText(bean.introduce);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        TextView introduce;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.head);
            name = (TextView) itemView.findViewById(R.id.name);
            introduce = (TextView) itemView.findViewById(R.id.introduce);
        }
    }
}
