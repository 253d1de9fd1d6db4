/*
 * Shows an array of image urls as a row of square thumbnails built in code, one ImageView per
 * item, with no layout file.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltaria.R;
import com.daltaria.tools.GlideTools;

/**
 * 商品评价里的图片：横向一排缩略图
 */
public class GoodsCommentImagesAdapter extends RecyclerView.Adapter<GoodsCommentImagesAdapter.ViewHolder> {
    private String[] images;

    public GoodsCommentImagesAdapter(String[] images) {
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // 80 dp in pixels: at density 2.0 this gives 160 px cells with a 16 px right margin.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 10;
        imageView.setLayoutParams(params);
        // CENTER_CROP fills the square and cuts off whatever does not fit.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideTools.Glide(images[position], (ImageView) holder.itemView, R.drawable.shop_shangpin_moren);
    }

    @Override
    public int getItemCount() {
        // The count is the array length, so the array given to the constructor must not be null.
        return images.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
