/*
 * Binds a user's listing into a short row: the title, and one text joining address, two spaces and
 * the first ten characters of addtime.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelMyStaticAdapter extends BaseQuickAdapter<GetInforelMyListResult,BaseViewHolder> {



    public InforelMyStaticAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InforelMyStaticAdapter() {
        this(R.layout.inforel_layout_mystatic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelMyListResult item) {
        helper.setText(R.id.title,item.title);
        // addtime shorter than ten characters makes substring throw.
        helper.setText(R.id.address,item.address+"  "+item.addtime.substring(0,10));
    }
}
