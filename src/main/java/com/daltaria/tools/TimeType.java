package com.daltaria.tools;

import java.text.SimpleDateFormat;

public class TimeType {
	/**
	 * 日期转换成显示的时间-----举例：5分钟前
	 * 
	 * @param time
	 *            2014-05-05 14:30:30
	 */
	public static String time(String time) {
		String showtime = "";
		if (time != null && time.length() >= 1) {
			// An unparseable date makes date2TimeStamp return "", so an empty string is
			// returned.
			String stamp = date2TimeStamp(time);
			if (stamp.length() == 0) {
				return showtime;
			}
			long timestemp = Long.parseLong(stamp);
			long newtime = System.currentTimeMillis() - timestemp;

			// Variable names are shifted by one unit: ss holds minutes, mi hours, hh days, dd
			// 30-day months, MM 360-day years. For example, 90 minutes gives mi=1, ss=90>60, so
			// the result is "1小时前".
			long ss = newtime / (60 * 1000);
			long mi = newtime / (60 * 60 * 1000);
			long hh = newtime / (60 * 60 * 1000 * 24);
			long dd = hh / 30;
			long MM = dd / 12;

			// Future timestamps give negative values and fall through to a negative minute count.
			if (dd > 12) {
				showtime = MM + "年前";
			} else if (hh > 30) {
				showtime = dd + "月前";
			} else if (mi > 24) {
				showtime = hh + "天前";
			} else if (ss > 60) {
				showtime = mi + "小时前";
			} else {
				showtime = ss + "分钟前";
			}

		}
		return showtime;
	}

	/**
	 * 日期字符串（yyyy-MM-dd HH:mm:ss）转换成毫秒时间戳字符串，解析失败返回空串
	 * 
	 * @param date_str
	 */
	public static String date2TimeStamp(String date_str) {
		String format = "yyyy-MM-dd HH:mm:ss";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return String.valueOf(sdf.parse(date_str).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
