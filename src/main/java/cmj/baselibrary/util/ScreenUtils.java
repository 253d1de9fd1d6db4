/*
 * Returns the display width in pixels, taken from the application's resources.
 */
package cmj.baselibrary.util;

import cmj.baselibrary.common.BaseApplication;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

    /**
     * @return 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
