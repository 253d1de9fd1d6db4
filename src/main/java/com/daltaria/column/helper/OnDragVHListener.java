package com.daltaria.column.helper;

/**
 * 拖拽变化UI回调
 */
public interface OnDragVHListener {

    /**
     * 选中
     */
    void onItemSelected();

    /**
     * 完成
     */
    void onItemFinish();

}
