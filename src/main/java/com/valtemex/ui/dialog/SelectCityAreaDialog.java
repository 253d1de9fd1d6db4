/*
 * Bottom-anchored, full-width dialog listing areas. Tapping an area hands it to the listener and
 * closes the dialog. The list is supplied at construction and set into the adapter only when the
 * dialog is first created.
 */
package com.valtemex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.valtemex.R;
import com.valtemex.adapter.InforelDialogCityAreatAdapter;
import com.valtemex.ui.InforelAddActivity;

import java.util.List;

import cmj.baselibrary.data.result.GetInforelCityAreaResult;

/**
 * 选择区域,选中后关闭
 */
public class SelectCityAreaDialog extends Dialog {
    private final List<GetInforelCityAreaResult> mAreaList;
    private final InforelAddActivity.OnSecletClass mListener;

    /**
     * The list and listener are only stored here; no views exist until onCreate runs.
     */
    public SelectCityAreaDialog(Context context, List<GetInforelCityAreaResult> areaList, InforelAddActivity.OnSecletClass listener) {
        super(context);
        mAreaList = areaList;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inforel_dialog_select_area);
        Window window = getWindow();
        // Bottom gravity plus MATCH_PARENT width stretches the dialog along the screen's bottom
        // edge, and WRAP_CONTENT lets its height follow the list.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView areaList = findViewById(R.id.areaList);
        areaList.setLayoutManager(new LinearLayoutManager(getContext()));
        final InforelDialogCityAreatAdapter adapter = new InforelDialogCityAreatAdapter();
        adapter.bindToRecyclerView(areaList);
        adapter.setNewData(mAreaList);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The listener runs before dismiss and receives the adapter's item at the tapped
            // position.
            mListener.setOnSelectCityArea(adapter.getItem(position));
            dismiss();
        });
    }
}
