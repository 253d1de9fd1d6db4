/*
 * Lists photo albums, each with a cover, title, picture count and click count; tapping one opens
 * the album detail screen for its news id. Rows get their data in onBindViewHolder and keep the id
 * in the holder for the click.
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
import com.daltaria.news.NewsPictureDetailsActivity;
import com.daltaria.responbean.GetAtlasListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集列表适配器，点击打开图集详情
 */
public class NewsPictureListAdapter extends RecyclerView.Adapter<NewsPictureListAdapter.ViewHolder> {

    /**
     * Starts empty; after page 1 it is the caller's list object, not a copy.
     */
    List<GetAtlasListRsp> array = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_picture_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetAtlasListRsp bean = array.get(position);
        GlideTools.Glide(bean.CoverImageUrl, holder.image, R.drawable.banner_default);
        holder.title.setText(bean.albumTitle);
        // The picture count is followed by 图, so an imgcontent of 12 shows as 12图.
        holder.number.setText(bean.imgcontent + "图");
        holder.click.setText(bean.clickNum);
        // The id is copied into the holder because the listener is set once per holder, in its
        // constructor, while the bound item changes as rows are recycled.
        holder.newsid = bean.newsid;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Page 1 replaces the list, any other pageIndex appends, and every call redraws all rows.
     */
    public void notifyData(List<GetAtlasListRsp> listRsps, int pageIndex) {
        if (pageIndex == 1) {
            array = listRsps;
        } else {
            array.addAll(listRsps);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        TextView number;
        TextView click;
        int newsid;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            click = (TextView) itemView.findViewById(R.id.click);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
            // The detail screen receives the bound news id under BaseConstant.NEWS_ID.
            intent.putExtra(BaseConstant.NEWS_ID, newsid);
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }
}
