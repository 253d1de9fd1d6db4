package cmj.baselibrary.weight.statuslayoutmanager;

import android.view.View;

/**
 * 状态布局中子View的点击监听
 */
public interface OnStatusChildClickListener {

    /**
     * 空数据布局点击
     */
    void onEmptyChildClick(View view);

    /**
     * 出错布局点击
     */
    void onErrorChildClick(View view);

    /**
     * 自定义布局中指定id的View点击
     */
    void onCustomerChildClick(View view);
}
