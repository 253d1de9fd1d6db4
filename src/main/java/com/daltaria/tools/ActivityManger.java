/*
 * Keeps activities in one static list so finishAllActivity can close a whole flow at once; it
 * finishes every one not already finishing, then empties the list for the next flow.
 */
package com.daltaria.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of a flow (family account, order, password), closed together by finishAllActivity.
 */
public class ActivityManger {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
