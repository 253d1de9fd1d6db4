// Stand-in for ApplicationUtils (com.nmbb.oplayer.util).
package com.nmbb.oplayer.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ApplicationUtils {

    /** Whether the top activity of this app's front task is the named class. */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
