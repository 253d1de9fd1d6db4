/*
 * Binds each category's name into the title view of a list row. The no-argument constructor uses
 * the class-list dialog row layout.
 */
package com.valtemex.adapter;

import android.support.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InforelSelectClassAdapter extends BaseQuickAdapter<GetInforelClassListResult,BaseViewHolder> {


    public InforelSelectClassAdapter(int layoutResId, @Nullable List<GetInforelClassListResult> data) {
        super(layoutResId, data);
    }

    public InforelSelectClassAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Same row layout and binding as the dialog class-list adapter, so the two rows look
     * identical.
     */
    public InforelSelectClassAdapter() {
        this(R.layout.inforel_layout_dialog_classlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelClassListResult item) {
        helper.setText(R.id.title, item.getName());
    }



}
