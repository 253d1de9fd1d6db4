/*
 * Validates mobile phone numbers with either a loose pattern or a prefix-based one.
 */
package cmj.baselibrary.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    private static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";
    /**
     * The exact pattern allows only the listed three-digit prefixes, followed by 8 digits.
     * 13812345678 passes both checks, while 12012345678 passes only the simple one.
     */
    private static final String REGEX_MOBILE_EXACT = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";

    /**
     * 简单验证手机号:1开头的11位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }

    /**
     * 精确验证手机号:按号段
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }
}
