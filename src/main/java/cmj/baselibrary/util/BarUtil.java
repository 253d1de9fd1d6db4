/*
 * Shifts a view's margins by the status bar or navigation bar height, read from the platform
 * dimension resources.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏高度相关的布局调整
 */
public class BarUtil {

    private static int getStatusBarHeight(View view) {
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimension exists, so the height becomes 0 and the
        // margin is left unchanged.
        return resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * @param isAdd true加上状态栏高度的上边距,false减去
     */
    public static void addMarignTopStatusHeight(View view, boolean isAdd) {
        // The layout params must be MarginLayoutParams. A true call followed by a false call
        // restores the original margin, while two true calls add the height twice.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += isAdd ? getStatusBarHeight(view) : -getStatusBarHeight(view);
        view.setLayoutParams(params);
    }

    /**
     * 窗口延伸到透明导航栏下时,留出导航栏高度的下边距
     */
    public static void subtractMarginBottomHeight(View view) {
        // The bottom margin grows only for a view inside an Activity whose window has
        // FLAG_TRANSLUCENT_NAVIGATION; in every other case nothing changes.
        if (!(view.getContext() instanceof Activity) || (((Activity) view.getContext()).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == 0) {
            return;
        }
        int resId = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin += resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
        view.setLayoutParams(params);
    }
}
