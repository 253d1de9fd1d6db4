/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into a Chinese relative-time label such as minutes or days
 * ago, using the millisecond timestamp produced by date2TimeStamp.
 */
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

			// Every unit is truncated from the same elapsed milliseconds. For example, 90 minutes
			// gives minutes 90 and hours 1, so the hours branch yields "1小时前".
			long minutes = newtime / (60 * 1000);
			long hours = newtime / (60 * 60 * 1000);
			long days = newtime / (60 * 60 * 1000 * 24);
			long months = days / 30;
			long years = months / 12;

			// The comparisons are strict, so exactly 24 hours still takes the hours branch and
			// yields "24小时前". A time in the future produces a negative minute count.
			if (months > 12) {
				showtime = years + "年前";
			} else if (days > 30) {
				showtime = months + "月前";
			} else if (hours > 24) {
				showtime = days + "天前";
			} else if (minutes > 60) {
				showtime = hours + "小时前";
			} else {
				showtime = minutes + "分钟前";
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
			// Parsing uses the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return String.valueOf(sdf.parse(date_str).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
