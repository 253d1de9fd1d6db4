/*
 * Uses the institution row layout as a picker. The button always shows a question image, and
 * tapping it returns the chosen institution and the stored cid to the hosting Activity as result
 * 111, then finishes that Activity. A row tap opens ActivityInstituDetails for the item instead.
 * addData only records cid and redraws, and the list itself comes from the base adapter.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.goverment.ActivityInstituDetails;
import com.daltaria.goverment.ActivityQuestion;
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义recyclerview adapter
 */
public class InstitutionRecyclerAdapter2 extends MyBaseRecyclerAdapter<GetInstitutionsListRsp> {

    /**
     * The cid returned with a pick. It is 0 until addData sets it.
     */
    int cid;

    public InstitutionRecyclerAdapter2(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_institution_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final GetInstitutionsListRsp bean = mList.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        // Same sizing as the subscription list: 12 percent of the screen width, truncated, so 1080
        // px gives 129 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        layoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        // mContext is cast to Activity, so this adapter must be built with an Activity context or
        // the tap throws ClassCastException.
        viewHolder.isorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names ActivityQuestion but is never started here. It only carries the
                // "Bean" and "cid" extras back as result data.
                Intent intent = new Intent(mContext, ActivityQuestion.class);
                intent.putExtra("Bean", (Serializable) mList.get(position));
                intent.putExtra("cid", cid);
                ((Activity) mContext).setResult(111, intent);
                ((Activity) mContext).finish();
            }
        });
        GlideTools.GlideGif(bean.icon, viewHolder.icon, R.drawable.zhibo_top_pic);
        viewHolder.name.setText(bean.name);
        viewHolder.ordernum.setText("订阅量：" + bean.ordernum);
        // The same image is used whatever the item's isorder value is.
        viewHolder.isorder.setBackgroundResource(R.drawable.zw_tiwen);

        viewHolder.layout.setOnClickListener(new viewClick(position));
    }

    /**
     * The list argument is ignored. Rows come from mList as set elsewhere, and
     * notifyDataSetChanged redraws them.
     */
    public void addData(List<GetInstitutionsListRsp> bean, int cid) {
        this.cid = cid;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView ordernum;
        TextView isorder;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            ordernum = (TextView) itemView.findViewById(R.id.ordernum);
            isorder = (TextView) itemView.findViewById(R.id.isorder);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }


    class viewClick implements View.OnClickListener {
        int position;

        public viewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the item is sent here, and unlike the subscription list no ismediaself extra is
            // added.
            Intent topicIntent = new Intent(mContext, ActivityInstituDetails.class);
            topicIntent.putExtra("Bean", (Serializable) mList.get(position));
            IntentUtils.getInstance().startActivity(mContext, topicIntent);
        }
    }

}
