/*
 * Starts activities from whichever page is on top, and tracks a group of pages opened during one
 * flow so they can be closed together. The activities list is static state shared by every caller.
 * Pages join it through addActivity and stay there until finishAllActivity finishes them and
 * empties it.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cmj.baselibrary.common.BaseApplication;

import java.util.LinkedList;

/**
 * Activity跳转与流程页管理
 */
public class ActivityUtil {
    //一次流程中打开的页面,流程结束时一起关闭
    private static final LinkedList<Activity> activities = new LinkedList<>();

    public static void startActivity(Class<?> cls) {
        startActivity(null, cls);
    }

    /**
     * 从最上层的Activity打开,没有时从Application以新任务打开
     */
    public static void startActivity(Bundle bundle, Class<?> cls) {
        // The top activity comes from a weak reference and may be null; the application context is
        // used instead, which needs FLAG_ACTIVITY_NEW_TASK below to start an activity.
        Activity top = BaseApplication.mTopWeakActivity.get();
        Context context = top != null ? top : BaseApplication.getInstance();
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Bundle bundle, int requestCode, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop drops the references, so finished pages are not held by the
        // static list.
        activities.clear();
    }
}
