// Stand-in for DeviceUtils (com.nmbb.oplayer.util).
package com.nmbb.oplayer.util;

import android.content.Context;

public class DeviceUtils {

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
