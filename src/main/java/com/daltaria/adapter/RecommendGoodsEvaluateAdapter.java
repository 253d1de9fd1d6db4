/*
 * Adapts a list of goods reviews for a ListView. Each row shows the reviewer's avatar, name, time,
 * star rating, review text and a grid of review photos. notifyData swaps in the whole list and
 * triggers a redraw, and getView then reads each row's entry by position. The comma-separated
 * imglist string feeds the photo grid and, when a photo is tapped, the list passed to
 * ShowPicDetailActivity. The constructor flag decides whether each row also shows the goods name.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetMerchantreplyListRsp;
import com.daltaria.square.ShowPicDetailActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;
import com.daltaria.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表 
 */

public class RecommendGoodsEvaluateAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by notifyData; getCount's null check makes a null list show zero rows.
     */
    List<GetMerchantreplyListRsp.list> listBean = new ArrayList<>();
    ArrayList<String> imgListArray = new ArrayList<>();
    EvaluateGridViewAdapter gridViewAdapter;
    boolean isMerchant;

    public RecommendGoodsEvaluateAdapter(boolean isMerchant) {
        this.isMerchant = isMerchant;
        this.gridViewAdapter = new EvaluateGridViewAdapter();
    }

    @Override
    public int getCount() {
        return listBean != null ? listBean.size() : 0;
    }

    @Override
    public GetMerchantreplyListRsp.list getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_evaluate, null);
        }
        ImageView headImg = VHUtil.ViewHolder.get(convertView, R.id.headImg);
        TextView details = VHUtil.ViewHolder.get(convertView, R.id.details);
        TextView time = VHUtil.ViewHolder.get(convertView, R.id.time);
        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        RatingBar startCount = VHUtil.ViewHolder.get(convertView, R.id.startCount);
        NoScrollGridView gridView = VHUtil.ViewHolder.get(convertView, R.id.gridView);
        // Each call binds the grid to a new adapter instance rather than the field, so the grid is
        // fed only by this row's data.
        EvaluateGridViewAdapter gridViewAdapter = new EvaluateGridViewAdapter();
        gridView.setAdapter(gridViewAdapter);
        TextView taocan = VHUtil.ViewHolder.get(convertView, R.id.taocan);
        //showname为0时显示完整用户名，否则只显示第一个和最后一个字符
        String  username = listBean.get(position).username;
        // Masked examples: "alice" gives "a***e", "ab" gives "a***", and "a" gives "a***". A null
        // username throws inside the try, where the trace is printed and the name text is not set.
        if(listBean.get(position).showname==0){
            name.setText(listBean.get(position).username);
        }else{
            try {
                if (username.length()>2) {
                    name.setText(username.substring(0,1) +"***"+username.substring(username.length() - 1));
                }else if (username.length()>1) {
                    name.setText(username.substring(0,1) +"***");
                }else {
                    name.setText(username +"***");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        time.setText(listBean.get(position).commenttime);
        details.setText(listBean.get(position).comment);
        startCount.setRating(listBean.get(position).totalfen);

        GlideTools.GlideRound(listBean.get(position).portrait, headImg, R.drawable.dianzan_touxiang);
        imgListArray = new ArrayList<>();
        // For example, "a.jpg,b.jpg" splits into two grid entries; an empty or null imglist leaves
        // the grid adapter unfed.
        if (!TextUtils.isEmpty(listBean.get(position).imglist)) {
            String[] sourceStrArray = listBean.get(position).imglist.split(",");
            for (int i = 0; i < sourceStrArray.length; i++) {
                imgListArray.add(sourceStrArray[i]);
            }
            gridViewAdapter.notifyData(imgListArray);
        }


        // The listener rebuilds the photo list from the captured position at tap time instead of
        // reading imgListArray, which each later getView call reassigns. The tapped cell index is
        // not passed on.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                ArrayList<String> pics = new ArrayList<>();
                if (!TextUtils.isEmpty(listBean.get(position).imglist)) {
                    String[] sourceStrArray = listBean.get(position).imglist.split(",");
                    for (int i = 0; i < sourceStrArray.length; i++) {
                        pics.add(sourceStrArray[i]);
                    }
                }

                Intent intent = new Intent(parent.getContext(), ShowPicDetailActivity.class);
                intent.putStringArrayListExtra("showpics", pics);
                parent.getContext().startActivity(intent);
            }
        });

        // Visibility is reset to VISIBLE first, because a recycled row may have been hidden for an
        // earlier entry that had no photos.
        gridView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(listBean.get(position).imglist)) {
            gridView.setVisibility(View.GONE);
        }

        // The goods name appears only when the adapter was built with isMerchant true.
        if (isMerchant) {
            taocan.setVisibility(View.VISIBLE);
            taocan.setText(listBean.get(position).goodsname);
        } else {
            taocan.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Stores the caller's list reference rather than a copy, then redraws.
     */
    public void notifyData(List<GetMerchantreplyListRsp.list> listRsps) {
        this.listBean = listRsps;
        notifyDataSetChanged();
    }

}
