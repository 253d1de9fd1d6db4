package com.daltaria.responbean;

import java.util.List;

public class GetMerberSignlog {
	/**
	 * 今天年份和日期 2015年8月
	 */
	public String dayandyear;

	public List<DaylistBean> daylist;

	public static class DaylistBean {
		/**
		 * 日期
		 */
		public int mouthday;
		/**
		 * 0:未签到 1:已签到
		 */
		public int issign;
		/**
		 * 0 一 1 两 2 三 3 四 4 五 5 六 6 日
		 */
		public int dayweek;
		/**
		 * 0:不是今天  1:今天
		 * */
		public int istaday;
	}
}
