/*
 * Binds each city-area result's name into the title view of a list row. The no-argument
 * constructor uses the class-list dialog row layout.
 */
package com.valtemex.adapter;

import android.support.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelCityAreaResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InforelDialogCityAreatAdapter extends BaseQuickAdapter<GetInforelCityAreaResult,BaseViewHolder> {

    public InforelDialogCityAreatAdapter(int layoutResId, @Nullable List<GetInforelCityAreaResult> data) {
        super(layoutResId, data);
    }

    public InforelDialogCityAreatAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Shares its row layout with the two class-list adapters, which also fill only the title view.
     */
    public InforelDialogCityAreatAdapter() {
        this(R.layout.inforel_layout_dialog_classlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelCityAreaResult item) {
        helper.setText(R.id.title,item.name);
    }
}
