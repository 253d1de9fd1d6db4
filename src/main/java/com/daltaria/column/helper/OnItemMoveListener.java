package com.daltaria.column.helper;

/**
 * 滑动或拖拽Item的监听
 */
public interface OnItemMoveListener {

    /**
     * Item数据移动
     *
     * @param fromPosition 开始位置
     * @param toPosition   结束位置
     */
    void onItemMove(int fromPosition, int toPosition);

}
