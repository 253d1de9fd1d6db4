/*
 * Keeps the current toast in sToast and cancels it before each new one. The Safe methods post
 * through a main-looper Handler so they can be called from any thread, while showShort and
 * showLong build the toast on the calling thread.
 */
package cmj.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cmj.baselibrary.common.BaseApplication;

/**
 * Toast工具:同一时间只显示一个Toast,Safe方法可在子线程调用
 */
public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;
    //背景资源,-1为系统默认样式
    private static int bgResource = -1;

    public static void setBgResource(int resId) {
        bgResource = resId;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortSafe(CharSequence text) {
        HANDLER.post(() -> show(text, Toast.LENGTH_SHORT));
    }

    public static void showCustomLongSafe(View view) {
        HANDLER.post(() -> {
            cancel();
            // A toast with a custom view uses the application context and ignores bgResource.
            sToast = new Toast(BaseApplication.getInstance());
            sToast.setView(view);
            sToast.setDuration(Toast.LENGTH_LONG);
            sToast.show();
        });
    }

    private static void show(CharSequence text, int duration) {
        cancel();
        sToast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        // The background is replaced only when one was set and the toast has a default view to
        // style.
        if (bgResource != -1 && sToast.getView() != null) {
            sToast.getView().setBackgroundResource(bgResource);
        }
        sToast.show();
    }

    private static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }
}
