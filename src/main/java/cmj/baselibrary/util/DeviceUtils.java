/*
 * Reads display density, app version and device model data. It also keeps one random identifier
 * for the install in the default SPUtils store, so later calls return the same value.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备与应用版本信息
 */
public class DeviceUtils {
    private static final String KEY_UUID = "SP_KEY_UUID";

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 设备唯一标识:首次生成后保存,之后一直相同
     */
    public static String getUUID(Context context) {
        String uuid = SPUtils.getInstance().getString(KEY_UUID);
        // A missing or empty stored value makes a new random UUID, which is saved so every later
        // call returns it; clearing the app data produces a new one.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.getInstance().put(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
