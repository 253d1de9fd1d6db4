/*
 * Shows product comments: the commenter's name with the release time beneath it in grey, the
 * comment text, a read-only star rating, an avatar, and an optional three-column grid of the
 * comment's images. Image URLs arrive as one comma-separated string, which is split and handed to
 * a nested GoodsCommentImagesAdapter. notifyData works page by page, with index 1 replacing the
 * list and any other index appending to it.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.R;
import com.daltaria.responbean.GetGoodsComments;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.ViewHolder> {

    private List<GetGoodsComments> datas;
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetGoodsComments comments = datas.get(position);
        // The HTML line break and grey font tag place the time under the name in a lighter colour
        // inside one TextView.
        holder.name.setText(Html.fromHtml(comments.realname + "<br><font color='#999999'>" + comments.releasedtime));
        holder.content.setText(comments.content);
        holder.ratingBar.setRating(comments.fen);
        // Disabling the bar makes the rating display-only.
        holder.ratingBar.setEnabled(false);
        // The avatar width is an eighth of the screen width; e.g. 1080 px gives 135 px.
        holder.imageView.getLayoutParams().width = ScreenUtil.getScreenWidth(context) / 8;
        GlideTools.Glide(context, comments.headimg, holder.imageView, R.drawable.womoren);
        // Strings of length 0 or 1 count as no images; e.g. "a.jpg,b.jpg" splits into two URLs.
        if (comments.commentimgs != null && comments.commentimgs.length() > 1) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            holder.recyclerView.setAdapter(new GoodsCommentImagesAdapter(comments.commentimgs.split(",")));
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            // Hiding and clearing the grid keeps a recycled row from showing the previous
            // comment's images.
            holder.recyclerView.removeAllViews();
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Page 1 stores the caller's list object itself, and later pages are added into that same
     * list; any index other than 1 needs an earlier call with index 1 so that a list exists.
     */
    public void notifyData(List<GetGoodsComments> datas, int index) {
        if (index == 1) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView content;
        private ImageView imageView;
        private RatingBar ratingBar;
        private XRecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            recyclerView = (XRecyclerView) itemView.findViewById(R.id.imageRV);
        }

    }


}
