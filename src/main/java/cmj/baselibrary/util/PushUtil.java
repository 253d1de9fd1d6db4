/*
 * Initialises the UMeng SDK and applies a push on/off switch saved in the default SPUtils store.
 * initUMeng applies the saved choice each time it runs.
 */
package cmj.baselibrary.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

/**
 * 友盟推送:初始化与推送开关(开关保存在本地,默认打开)
 */
public class PushUtil {
    private static final String KEY_PUSH_SWITCH = "SP_KEY_PUSH_SWITCH";

    public static void initUMeng(Context context, String channel) {
        UMConfigure.init(context, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        if (getPushSwitch()) {
            startPush(context);
        } else {
            closePush(context);
        }
    }

    public static void startPush(Context context) {
        PushAgent.getInstance(context).enable(null);
    }

    public static void closePush(Context context) {
        PushAgent.getInstance(context).disable(null);
    }

    public static boolean getPushSwitch() {
        // A missing key counts as on, so push stays enabled until false is stored.
        return !SPUtils.getInstance().contains(KEY_PUSH_SWITCH) || SPUtils.getInstance().getBoolean(KEY_PUSH_SWITCH);
    }

    public static void setPushSwitch(boolean isOpen) {
        // Only stores the value; startPush or closePush is what changes the current push state.
        SPUtils.getInstance().put(KEY_PUSH_SWITCH, isOpen);
    }
}
