package cmj.baselibrary.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏高度相关的布局调整
 */
public class BarUtil {

    private static int getStatusBarHeight(View view) {
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * @param isAdd true加上状态栏高度的上边距,false减去
     */
    public static void addMarignTopStatusHeight(View view, boolean isAdd) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += isAdd ? getStatusBarHeight(view) : -getStatusBarHeight(view);
        view.setLayoutParams(params);
    }
}
