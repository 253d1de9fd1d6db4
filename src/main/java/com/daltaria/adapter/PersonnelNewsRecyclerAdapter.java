/*
 * Lists news items, each row showing a picture, title, time and visit count. Tapping a row opens
 * ActivityInfo with that item's infoid. Rows are inflated here and bound through the ViewHolder's
 * cached views. The data sits in the base class's mList and is filled through setList or addAll.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.goverment.ActivityInfo;
import com.daltaria.responbean.GetInstitutionsDetailNewsRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;

/**
 * 领导相关新闻：图、标题、时间、浏览量；点开资讯详情
 */
public class PersonnelNewsRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsDetailNewsRsp.Infolist> {

    public PersonnelNewsRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personnel_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        final GetInstitutionsDetailNewsRsp.Infolist bean = mList.get(position);
        // GlideTools loads indeximg into the row image, with list_moren as the fallback drawable.
        GlideTools.Glide(bean.indeximg, h.img, R.drawable.list_moren);
        h.title.setText(bean.title);
        h.time.setText(bean.createtime);
        h.visitcount.setText(bean.visitcount);
        // The bean is final, so the listener keeps the item from this bind. A recycled holder gets
        // a fresh listener when it is bound again.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityInfo.class);
                // The id travels under the key "infoid", so the opened screen has to read the
                // extra by that same key.
                intent.putExtra("infoid", bean.infoid);
                IntentUtils.getInstance().startActivity(mContext, intent);
            }
        });
    }

    /**
     * Looks up the four views once per inflated row, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, time, visitcount;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            visitcount = (TextView) itemView.findViewById(R.id.visitcount);
        }
    }
}
