/*
 * Callback through which one level of the province-city-area picker receives the data to list
 * after the level above changes.
 */
package cmj.app_mine.address;

/**
 * 上一级选择改变后更新下一级列表
 */
public interface OnAreaUpdateListener<T> {
    void onUpdate(T data);
}
