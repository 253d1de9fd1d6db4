/*
 * Binds listing results into rows: title, category and address joined by a bar, price, and a
 * rounded thumbnail loaded from the first image with a placeholder drawable.
 */
package com.valtemex.adapter;

import android.widget.ImageView;

import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelListAdapter extends BaseQuickAdapter<GetInforelListResult,BaseViewHolder> {



    public InforelListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InforelListAdapter() {
        this(R.layout.inforel_layout_inforellist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelListResult item) {
        helper.setText(R.id.title,item.title);
        // For example, cname "Jobs" and address "East" show as "Jobs|East".
        helper.setText(R.id.type,item.cname+"|"+item.address);
        helper.setText(R.id.prices,item.prices);
        String url = "";
        // A null or empty image list leaves url empty instead of reading past the list's end.
        if (item.imgs!=null&&item.imgs.size()>0){
            url = item.imgs.get(0);

        }
        ImageView target = (ImageView) helper.getView(R.id.image);
        GlideAppUtil.glideRounded(mContext,url,target, R.drawable.inforel_list_bg,12);
    }
}
