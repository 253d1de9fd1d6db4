package cmj.baselibrary.common;

import android.support.annotation.IdRes;
import android.view.View;

import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

/**
 * 说明:加载状态接口--只针对通用样式StatusLayoutManager
 */

public interface LoadImpl {


    /**
     * 初始化状态布局
     * @param contentView
     * ps:布局xml文件中必须包含<include layout="@layout/base_status_layout"/>布局
     *
     * xml中要求一个layout嵌套两个ImageView和一个TextView,否则必须手动调用initStatusLayout(View contentView, int defaultLayoutImg,
     String defaultLayoutText, OnStatusChildClickListener onStatusChildClickListener)
     */
    void initStatusLayout(View contentView);

    /**
     * 初始化状态布局
     * @param contentView 已有主布局
     * @param onStatusChildClickListener 子布局点击监听
     */
    void initStatusLayout(View contentView, int defaultLayoutImg, String defaultLayoutText,OnStatusChildClickListener onStatusChildClickListener);

    /**
     * 显示自定义布局
     * @param res
     * @param viewId
     */
    void showCustomLayout(int res, @IdRes int... viewId);

    /**
     * 显示空布局视图
     */
    void showEmptyState();

    /**
     * 显示错误布局视图
     */
    void showErrorState();

    /**
     * 显示加载中布局视图
     */
    void showLoadingState();

    /**
     * 显示内容布局视图
     */
    void showSuccessLayout();

}
