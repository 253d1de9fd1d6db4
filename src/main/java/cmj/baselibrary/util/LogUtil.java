/*
 * Writes error and debug logs under one fixed tag; String.valueOf turns a null message into the
 * text null.
 */
package cmj.baselibrary.util;

import android.util.Log;

/**
 * 日志工具,统一TAG
 */
public class LogUtil {
    private static final String TAG = "baselibrary";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
