/*
 * Single shared helper that starts a screen and then, when the caller is an Activity, applies the
 * right-slide enter and left-slide exit animation.
 */
package com.daltaria.slidingback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daltaria.R;

/**
 * Starts screens with the slide-in animation of the swipe-back screens.
 */
public class IntentUtils {
    private static final IntentUtils instance = new IntentUtils();

    public static IntentUtils getInstance() {
        return instance;
    }

    public void startActivity(Context context, Intent intent) {
        // A context that is not an Activity needs the new-task flag to start a screen, and slideIn
        // skips the animation for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        slideIn(context);
    }

    public void startActivityResult(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
        slideIn(context);
    }

    private void slideIn(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right_legacy, R.anim.slide_out_left_legacy);
        }
    }
}
