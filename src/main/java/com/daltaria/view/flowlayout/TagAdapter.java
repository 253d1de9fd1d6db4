/*
 * Supplies the items of a TagFlowLayout and builds one tag view per item through getView; a null
 * list is replaced by an empty one, so getCount returns 0.
 */
package com.daltaria.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据：每项由 getView 造一个标签
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
