/*
 * Lists reviews, each showing the reviewer name (masked when showname is nonzero), time, text,
 * star rating, avatar and any attached pictures in a nested grid. The picture field is a
 * comma-separated string. It feeds the grid through a per-holder EvaluateGridViewAdapter and, on
 * tap, the picture viewer. When built for a merchant, each row also shows the name of the goods
 * the review belongs to.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetMerchantreplyListRsp;
import com.daltaria.square.ShowPicDetailActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.NoScrollGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendEvaluateAdapter extends RecyclerView.Adapter<RecommendEvaluateAdapter.ViewHolder> {

    List<GetMerchantreplyListRsp.list> listBean = new ArrayList<>();
    Context context;
    ArrayList<String> imgListArray = new ArrayList<>();
    /**
     * Fixed at construction; decides whether each row shows the goods name.
     */
    boolean isMerchant;

    public RecommendEvaluateAdapter(boolean isMerchant) {
        this.isMerchant = isMerchant;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_evaluate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Rows are not recycled, so each holder and its grid adapter serve one review.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        String username = listBean.get(position).username;

        // A showname of 0 shows the full name; any other value masks it. "alice" becomes "a***e",
        // "ab" becomes "a***", and "a" becomes "a***". A null username throws inside the try; the
        // exception is caught and the name is left unset.
        if (listBean.get(position).showname == 0) {
            holder.name.setText(listBean.get(position).username);
        } else {
            try {
                if (username.length() > 2) {

                    holder.name.setText(username.substring(0, 1) + "***" + username.substring(username.length() - 1));

                } else if (username.length() > 1) {
                    holder.name.setText(username.substring(0, 1) + "***");
                } else {
                    holder.name.setText(username + "***");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.time.setText(listBean.get(position).commenttime);
        holder.details.setText(listBean.get(position).comment);
        holder.startCount.setRating(listBean.get(position).totalfen);
        GlideTools.GlideRound( listBean.get(position).portrait, holder.headImg, R.drawable.dianzan_touxiang);

        // A fresh list on each bind keeps one row's grid adapter from sharing a list with another
        // row.
        imgListArray = new ArrayList<>();
        if (!TextUtils.isEmpty(listBean.get(position).imglist)) {
            String[] sourceStrArray = listBean.get(position).imglist.split(",");

            for (int i = 0; i < sourceStrArray.length; i++) {
                imgListArray.add(sourceStrArray[i]);
            }

            holder.gridViewAdapter.notifyData(imgListArray);
        }
        // The tap rebuilds the picture list from the same field and passes every picture of the
        // review under "showpics".
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
                ArrayList<String> pics = new ArrayList<>();
                if (!TextUtils.isEmpty(listBean.get(position).imglist)) {
                    String[] sourceStrArray = listBean.get(position).imglist.split(",");

                    for (int i = 0; i < sourceStrArray.length; i++) {
                        pics.add(sourceStrArray[i]);
                    }
                }
                Intent intent1 = new Intent(context, ShowPicDetailActivity.class);
                intent1.putStringArrayListExtra("showpics", pics);
                context.startActivity(intent1);
            }
        });

        // Visibility is reset before the check, so the grid is hidden only when the picture field
        // is null or empty.
        holder.gridView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(listBean.get(position).imglist)) {
            holder.gridView.setVisibility(View.GONE);
        }

        if (isMerchant) {
            holder.taocan.setVisibility(View.VISIBLE);
            holder.taocan.setText(listBean.get(position).goodsname);
        } else {
            holder.taocan.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView headImg;
        TextView details;
        TextView time;
        TextView name;
        RatingBar startCount;
        NoScrollGridView gridView;
        EvaluateGridViewAdapter gridViewAdapter;
        TextView taocan;


        public ViewHolder(View itemView) {
            super(itemView);

            AutoUtils.autoSize(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.headImg);
            details = (TextView) itemView.findViewById(R.id.details);
            time = (TextView) itemView.findViewById(R.id.time);
            name = (TextView) itemView.findViewById(R.id.name);
            startCount = (RatingBar) itemView.findViewById(R.id.startCount);
            gridView = (NoScrollGridView) itemView.findViewById(R.id.gridView);

            // Each holder owns its grid adapter, attached once here and fed in onBindViewHolder.
            gridViewAdapter = new EvaluateGridViewAdapter();
            gridView.setAdapter(gridViewAdapter);
            taocan = (TextView) itemView.findViewById(R.id.taocan);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Replaces the review list by reference and redraws all rows.
     */
    public void notifyData(List<GetMerchantreplyListRsp.list> listRsps) {
        this.listBean = listRsps;
        notifyDataSetChanged();
    }
}
