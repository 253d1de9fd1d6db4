// Stand-in for the umeng common SDK's UMConfigure (com.umeng.commonsdk): getUMIDString gives this install's device
// id, made once and kept in the app's preferences (there is no umeng service to issue one).
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /** Nothing to set up: there is no umeng service behind this stand-in. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static synchronized String getUMIDString(Context context) {
        // A random UUID kept locally instead of umeng's UMID; clearing app data gives a new one.
        SharedPreferences prefs = context.getSharedPreferences("umeng_common", Context.MODE_PRIVATE);
        String id = prefs.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("umid", id).apply();
        }
        return id;
    }
}
