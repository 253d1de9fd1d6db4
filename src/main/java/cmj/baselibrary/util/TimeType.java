/*
 * Turns server time strings into relative age text or a reformatted date. It returns empty text or
 * the input string when parsing fails.
 */
package cmj.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示:服务器时间格式为yyyy-MM-dd HH:mm:ss
 */
public class TimeType {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期转换成显示的时间-----举例：5分钟前
     */
    public static String time(String time) {
        Date date = date2TimeStamp(time);
        if (date == null) {
            return "";
        }
        // Each unit is truncated from the one below, a month is taken as 30 days, and the largest
        // fitting unit wins: 90 minutes gives 1小时前 and 50 hours gives 2天前.
        long minutes = (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
        long hours = minutes / 60;
        long days = hours / 24;
        long months = days / 30;
        if (months > 12) {
            return months / 12 + "年前";
        } else if (days > 30) {
            return months + "月前";
        } else if (hours > 24) {
            return days + "天前";
        } else if (minutes > 60) {
            return hours + "小时前";
        }
        return minutes + "分钟前";
    }

    /**
     * @return 解析失败时为null
     */
    public static Date date2TimeStamp(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Parsing uses the device's default time zone, and text that does not match the
            // pattern gives null.
            return new SimpleDateFormat(SERVER_FORMAT).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务器时间按pattern显示,无法解析时原样返回
     */
    public static String getDate(String date, String pattern) {
        Date d = date2TimeStamp(date);
        return d == null ? date : getDate(d, pattern);
    }

    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
