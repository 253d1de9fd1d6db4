/*
 * Formats server time strings for the lottery pages through TimeType.
 */
package cmj.app_square.util;

import cmj.baselibrary.util.TimeType;

/**
 * 抽奖页的时间显示
 */
public class DateUtils {

    /**
     * 服务器时间(yyyy-MM-dd HH:mm:ss)显示为日期(onlyDate)或日期加时分;无法解析时原样返回
     */
    public static String getNormalTime(String time, boolean onlyDate) {
        // A null time shows as blank instead of being passed to TimeType.
        if (time == null) {
            return "";
        }
        return TimeType.getDate(time, onlyDate ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
    }
}
