package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

public class GetMerchantDetialRsp implements Serializable {
	public int shopcount;
	/**
	 * 分享地址
	 */
	public String url;
	/**
	 * The nested type names list, files and preferential clash with java.util.List only by case,
	 * and list shadows the name inside this class.
	 */
	public list list;
	public files files;
	public List<preferential> preferential;
	public int iscollection;
	
	/**
	 * These ext1–ext14 are opaque server fields and are kept as Strings.
	 */
	public static class files implements Serializable {
		public String ext12;
		public String ext13;
		public String ext14;
		public int categoryId;
		public String ext1;
		public String ext2;
		public String ext3;
		public String ext4;
		public String ext5;
		public String ext6;
		public String ext7;
		public String ext8;
		public String ext9;
		public String ext10;
		public String ext11;
		public int outtable;
		/**
		 * 是否允许展示点餐
		 */
		public int allowonlineorder;
		public int allowyoufei;
	}

	/**
	 * Serializable, like files and preferential, so the outer bean can be serialized with files
	 * or preferential set.
	 */
	public static class list implements Serializable {
		/**
		 * 是否允许展示点餐
		 */
		public int allowonlineorder;
		public int allowyoufei;
		public String name;
		public String description;
		public String bewrite;
		public String address;
		public String tel;
		public String worktime;
		public String pics;
		public double lat;
		public double lon;
		public String[] pic;
		/**
		 * 商铺评分
		 */
		public int starlevel;
		/**
		 * 分享网址  描述  图片
		 */
		public String shareurl;
		/**
		 * 人均
		 */
		public int renjun;
	}

	public static class preferential implements Serializable {
		/**
		 * 商家id
		 */
		public int Id;
		/**
		 * 商家id
		 */
		public int siteId;
		/**
		 * 标题
		 */
		public String title;
		/**
		 * 描述
		 */
		public String note;
		/**
		 * 创建时间
		 */
		public String createtime;
		/**
		 * 商家名
		 */
		public String SName;
		/**
		 * 优惠卷id
		 */
		public int sid;
		/**
		 * 作者
		 */
		public String author;
		/**
		 * 优惠卷开始时间
		 */
		public String BTime;
		/**
		 * 优惠卷结束时间
		 */
		public String ETime;
		/**
		 * 优惠卷折扣
		 */
		public float discount;
		/**
		 * 用户id
		 */
		public int userId;
		/**
		 * 优惠卷类型(0:商家代券、默认显示,1:代金券, 2:优惠券)
		 */
		public int type;

	}
}
