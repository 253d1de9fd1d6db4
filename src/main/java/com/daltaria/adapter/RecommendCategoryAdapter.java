/*
 * Fills a grid of square categories, each shown as a rounded icon with its name, up to the first
 * eight. Tapping a cell starts the category screen and passes the whole category object as an
 * extra.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.responbean.GetSquareCategoryRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendCategoryActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;

public class RecommendCategoryAdapter extends BaseAdapter {
    ArrayList<GetSquareCategoryRsp> listBean = new ArrayList<>();

    @Override
    public int getCount() {
        // Caps the count at eight: twelve categories show eight cells, and five show five.
        return listBean.size() < 8 ? listBean.size() : 8;
    }

    @Override
    public GetSquareCategoryRsp getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. The listener is set again below, so a reused cell
        // opens its current position rather than its old one.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_column, null);
        }

        ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
        TextView tittle = VHUtil.ViewHolder.get(convertView, R.id.title);
        tittle.setText(getItem(position).name);
        GlideTools.GlideRound(getItem(position).groundico, img,R.drawable.bg_user_icon);
        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }


    public void notifyData(ArrayList<GetSquareCategoryRsp> listBean) {
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    /**
     * Reads the item through getItem at click time, so it reflects the list set by the latest
     * notifyData.
     */
    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), RecommendCategoryActivity.class);
            intent.putExtra(BaseConstant.SQUARECATEGORY_ID, getItem(position));
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }
}
