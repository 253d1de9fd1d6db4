/*
 * Seeds three entries in the SPUtils store, keyed by page name, with the user data's current time
 * formatted as yyyy-MM-dd HH:mm:ss. Each entry is written only when its key is absent.
 */
package cmj.app_mine.util;

import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.util.TimeType;

/**
 * 登陆的时间设置
 * 例如,在消息中心和系统消息这样的页面,需要打上一个时间戳,以进行小红点显示,以及关于显示问题的判断
 */

public class LoginTimeUtil {

    /**
     * 判断本地是否有时间记录
     * 如果没有,则初始化设置这几个字段
     */
    public static void saveLoginTime() {
        // The contains check makes repeated calls harmless: a stamp already stored keeps its
        // earlier value, so only the first call sets the baseline for each page.
        if (!SPUtils.getInstance().contains("SystemMessageActivity")) {
            SPUtils.getInstance().put("SystemMessageActivity",
                    TimeType.getDate(AppUtils.getApp().getUserData().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!SPUtils.getInstance().contains("UserCommentActivity")) {
            SPUtils.getInstance().put("UserCommentActivity",
                    TimeType.getDate(AppUtils.getApp().getUserData().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!SPUtils.getInstance().contains("UserSupportActivity")) {
            SPUtils.getInstance().put("UserSupportActivity",
                    TimeType.getDate(AppUtils.getApp().getUserData().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
