/*
 * Binds a list of info items into rows that show an optional square image, a title and a release
 * time, and opens a detail screen when a row is tapped. addData swaps in the list and the
 * ismediaself mode, then redraws. The click handler reads ismediaself when the tap happens, not
 * when the row is bound: mode 3 opens ActivityInfodetail and any other value opens ActivityInfo,
 * both with the item's infoid as the "infoid" extra.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.goverment.ActivityInfo;
import com.daltaria.goverment.ActivityInfodetail;
import com.daltaria.responbean.GetinstitutionsInfolistRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 自定义recyclerview adapter
 */
public class InfoRecyclerAdapter extends MyBaseRecyclerAdapter<GetinstitutionsInfolistRsp> {
    /**
     * Mode flag set only by addData, and only the value 3 is told apart. It stays 0 until addData
     * runs, so taps open ActivityInfo until then.
     */
    int ismediaself;

    public InfoRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final GetinstitutionsInfolistRsp bean = mList.get(position);
        // The image is a square one sixth of the screen width, using integer division, so a 1080
        // px wide screen gives 180 by 180.
        viewHolder.img.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 6;
        viewHolder.img.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 6;
        // TextUtils.isEmpty treats null as empty, so a missing or blank indeximg hides the image.
        // The load call below still runs.
        viewHolder.img.setVisibility(TextUtils.isEmpty(bean.indeximg) ? View.GONE : View.VISIBLE);
        GlideTools.GlideGif(bean.indeximg, viewHolder.img, R.drawable.channel_pic_moren);
        viewHolder.title.setText(bean.title);
        viewHolder.filedname.setText(bean.releasetime);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ismediaself == 3) {
                    Intent intent = new Intent(mContext, ActivityInfodetail.class);
                    // Reads mList again at tap time with the bound position, so a list swapped in
                    // after binding decides which infoid is sent.
                    intent.putExtra("infoid", mList.get(position).infoid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                } else {
                    Intent intent = new Intent(mContext, ActivityInfo.class);
                    intent.putExtra("infoid", mList.get(position).infoid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                }
            }
        });
    }


    public void addData(List<GetinstitutionsInfolistRsp> bean, int ismediaself) {
        // Keeps the caller's list reference as it is. The whole data set is then redrawn.
        mList = bean;
        this.ismediaself = ismediaself;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView filedname;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            filedname = (TextView) itemView.findViewById(R.id.filedname);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
