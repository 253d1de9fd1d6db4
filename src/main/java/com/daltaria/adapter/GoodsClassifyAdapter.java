/*
 * Shows category cells with an icon and a name, and opens the goods list screen for the tapped
 * cell's classid. notifyData takes paged results: page 1 replaces the list and later pages append
 * to it.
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
import com.daltaria.mall.MallSearchActivity;
import com.daltaria.responbean.GetGoodsClassify;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类格子：图标和名称，点开该分类的商品列表
 */
public class GoodsClassifyAdapter extends RecyclerView.Adapter<GoodsClassifyAdapter.ViewHolder> {
    private List<GetGoodsClassify> list = new ArrayList<>();

    public void notifyData(List<GetGoodsClassify> list, int pageIndex) {
        if (pageIndex == 1) {
            // Page 1 keeps the caller's list object itself, so later pages are appended into that
            // same list.
            this.list = list;
        } else {
            // Any pageIndex other than 1, including 0, appends.
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_classify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetGoodsClassify bean = list.get(position);
        GlideTools.Glide(bean.icon, holder.icon, R.drawable.shop_shangpin_moren);
        holder.name.setText(bean.name);
        // The click listener is replaced on every bind, so a recycled cell opens the category it
        // shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MallSearchActivity.class);
                // The intent carries isfromsearch false and the cell's classid under GoodsListId,
                // so the receiving screen must read these keys.
                intent.putExtra("isfromsearch", false);
                intent.putExtra("GoodsListId", bean.classid);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
