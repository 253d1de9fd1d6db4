/*
 * Holds small checks for the government module. The phone pattern is compiled once and reused for
 * every call.
 */
package cmj.app_government.util;

import java.util.regex.Pattern;

/**
 * 政务模块工具
 */
public class GovernUtil {

    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号:1开头的11位数字,第二位3-9
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // phone must not be null, because matcher(null) throws NullPointerException.
        return CHINA_PHONE.matcher(phone).matches();
    }
}
