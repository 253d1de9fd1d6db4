/*
 * Turns the status bar's dark icon mode on or off for an activity window.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 浅色状态栏:深色状态栏文字
 */
public class LightStatusBarUtils {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices are left unchanged.
        // Other visibility flags are kept by OR-ing in or masking out only this bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
