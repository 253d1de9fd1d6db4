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

public class InforelDialogClassListAdapter extends BaseQuickAdapter<GetInforelClassListResult,BaseViewHolder> {

    public InforelDialogClassListAdapter(int layoutResId, @Nullable List<GetInforelClassListResult> data) {
        super(layoutResId, data);
    }

    public InforelDialogClassListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Same row layout as the city-area and select-class adapters, so the dialogs share one row
     * design.
     */
    public InforelDialogClassListAdapter() {
        this(R.layout.inforel_layout_dialog_classlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelClassListResult item) {
        helper.setText(R.id.title,item.getName());
    }
}
