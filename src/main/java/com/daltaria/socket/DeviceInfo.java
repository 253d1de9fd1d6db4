/*
 * Holds a process-wide device identifier. init stores the context and fills IMEI from the secure
 * ANDROID_ID setting, but only while IMEI is still null or empty, so a value set earlier is kept.
 * SocketClient reads IMEI for its handshake, so init must run before it.
 */
package com.daltaria.socket;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 设备信息
 */
public abstract class DeviceInfo {

    public static String IMEI = "";
    private static Context context;
    private static String[] PERMISSION = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    private DeviceInfo() {
    }

    public static void init(Context context) {
        DeviceInfo.context = context;
        if (IMEI == null || IMEI.equals("")) {
            IMEI = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Returns true only on API 23 or later when the permission is denied; older versions are
     * treated as granted.
     */
    private boolean islacksOfPermission(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

}
