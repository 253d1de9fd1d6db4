/*
 * Lists member trade records, one per row, showing an avatar, the Locke text, the source followed
 * by the page title in grey, the reward and the time. notifyData loads pages: page 1 replaces the
 * list and later pages are appended.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetMemberTradrecordsRsq;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailsAdapter extends RecyclerView.Adapter<PaymentDetailsAdapter.ViewHolder> {
    private List<GetMemberTradrecordsRsq> listRsps = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_details_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Loads the avatar with rounding and shows a default picture until it loads or if it
        // fails.
        GlideTools.GlideRound(listRsps.get(position).portrait, holder.imageView, R.drawable.dongtai_touxiang);
        holder.tv1.setText(listRsps.get(position).Locke);
        holder.tv2.setText(Html.fromHtml(listRsps.get(position).source + "<font color='#A0A0A0'>" + listRsps.get(position).pagetitle));
        holder.tv3.setText(listRsps.get(position).reward);
        holder.time.setText(listRsps.get(position).dt);
    }

    @Override
    public int getItemCount() {
        return listRsps != null ? listRsps.size() : 0;
    }

    public void notifyData(List<GetMemberTradrecordsRsq> listRsps, int pageIndex) {
        // Page 1 stores the caller's own list; later pages are added into that same list, so the
        // caller's list grows too. For example, a first page of 20 and a second page of 20 give 40
        // rows.
        if (pageIndex == 1) {
            this.listRsps = listRsps;
        } else {
            this.listRsps.addAll(listRsps);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv1, tv2, tv3, time;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast needs the layout view to be a CircularImage. It is sized to a tenth of the
            // screen width and made square, so a 1080 px screen gives 108 by 108 px.
            imageView = (CircularImage) itemView.findViewById(R.id.iamgeView);
            imageView.getLayoutParams().width = ScreenUtil.getScreenWidth(itemView.getContext()) / 10;
            imageView.getLayoutParams().height = imageView.getLayoutParams().width;
            tv1 = (TextView) itemView.findViewById(R.id.textView1);
            tv2 = (TextView) itemView.findViewById(R.id.textView2);
            tv3 = (TextView) itemView.findViewById(R.id.textView3);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
