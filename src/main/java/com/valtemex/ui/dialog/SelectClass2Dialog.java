/*
 * Two-level class picker dialog anchored to the bottom of the screen. Tapping a first-level class
 * only reports it to the listener, and the dialog stays open. The second-level list stays empty
 * until setClass2 fills it, so filling it is up to whoever handles setOnSelectClass. Tapping a
 * second-level class reports it and closes the dialog.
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
import com.valtemex.adapter.InforelDialogClassListAdapter;
import com.valtemex.adapter.InforelSelectClassAdapter;
import com.valtemex.ui.InforelAddActivity;

import java.util.List;

import cmj.baselibrary.data.result.GetInforelClassListResult;

/**
 * 选择分类:左边一级分类,右边所选一级分类的二级分类;选中二级分类后关闭
 */
public class SelectClass2Dialog extends Dialog {
    private final List<GetInforelClassListResult> mClassList;
    private final InforelAddActivity.OnSecletClass mListener;
    private InforelDialogClassListAdapter mClassAdapter;
    /**
     * Null until onCreate runs; setClass2 uses this to tell whether the views have been built yet.
     */
    private InforelSelectClassAdapter mClass2Adapter;

    public SelectClass2Dialog(Context context, List<GetInforelClassListResult> classList, InforelAddActivity.OnSecletClass listener) {
        super(context);
        mClassList = classList;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inforel_dialog_select_class);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView classList = findViewById(R.id.classList);
        classList.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassAdapter = new InforelDialogClassListAdapter();
        mClassAdapter.bindToRecyclerView(classList);
        mClassAdapter.setNewData(mClassList);
        // There is no dismiss here, so the dialog stays open for a second-level choice.
        mClassAdapter.setOnItemClickListener((adapter, view, position) ->
                mListener.setOnSelectClass(mClassAdapter.getItem(position)));
        RecyclerView class2List = findViewById(R.id.class2List);
        class2List.setLayoutManager(new LinearLayoutManager(getContext()));
        mClass2Adapter = new InforelSelectClassAdapter();
        mClass2Adapter.bindToRecyclerView(class2List);
        // This list starts empty; its items arrive only through setClass2.
        mClass2Adapter.setOnItemClickListener((adapter, view, position) -> {
            mListener.setOnSelectClass2(mClass2Adapter.getItem(position));
            dismiss();
        });
    }

    /**
     * 显示二级分类
     */
    public void setClass2(List<GetInforelClassListResult> class2) {
        // create() runs onCreate if the dialog has not been built yet. This gives second-level
        // data sent before show() an adapter to land in, instead of a null field.
        if (mClass2Adapter == null) {
            create();
        }
        mClass2Adapter.setNewData(class2);
    }
}
