/*
 * Opens the dialer with a number already filled in.
 */
package cmj.baselibrary.util;

import android.content.Intent;
import android.net.Uri;

import cmj.baselibrary.common.BaseApplication;

/**
 * 电话相关
 */
public class PhoneUtils {

    /**
     * 跳至拨号界面
     */
    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // The application context is not an Activity, so NEW_TASK is needed to start the dialer;
        // ACTION_DIAL does not place the call itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }
}
