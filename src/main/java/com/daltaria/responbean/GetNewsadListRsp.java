package com.daltaria.responbean;

import java.util.List;

public class GetNewsadListRsp {
	public List<AdlistBean> adlist;
	public List<LunbolistBean> lunbolist;

	/**
	 * AdlistBean and LunbolistBean carry the same fields. Each is used for its own list.
	 */
	public static class AdlistBean {
		/**
		 * 广告业务id
		 */
		public int pid;
		/**
		 * 广告业务名称
		 */
		public String pname;
		/**
		 * 广告图片url
		 */
		public String imgurl;
		/**
		 * 广告跳转url
		 */
		public String url;
		/**
		 * 显示类型 0 正常默认 1 4大 2 八小 3 4大1小
		 * */
		public int adshowstyle;
		/**
		 * 广告内容
		 */
		public String body;
		/**
		 * 是否显示 广告头 显示为 广告 两字
		 */
		public int isshowhead;
		/**0 不显示  1 显示*/
		public int newscateshow;
		public int ptype;
	}

	public static class LunbolistBean {
		/**
		 * 轮播图id
		 */
		public int pid;
		/**
		 * 轮播名称
		 */
		public String pname;
		/**
		 * 轮播图片url
		 *
		 */
		public String imgurl;
		/**
		 * 轮播图跳转url
		 */
		public String url;
		/**
		 * 显示类型 0 正常默认 1 4大 2 八小 3 4大1小
		 * */
		public int adshowstyle;
		/**
		 * 轮播内容
		 */
		public String body;
		/**
		 * 是否显示 广告头 显示为 广告 两字
		 */
		public int isshowhead;
		/**0 不显示  1 显示*/
		public int newscateshow;
		public int ptype;
	}
}
