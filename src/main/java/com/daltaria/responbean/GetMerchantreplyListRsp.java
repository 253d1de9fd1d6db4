/*
 * Serializable merchant review page. It holds a list of reviews, each with text, images, reviewer
 * and per-aspect scores, plus an average block.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

public class GetMerchantreplyListRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<list> list;
	public avg avg;

	/**
	 * Non-static inner class, so its instances carry a reference to the outer reply. They
	 * serialize only because that outer class is Serializable too.
	 */
	public class avg implements Serializable {
		public int total;
		public float totalfen;
	}

	public class list implements Serializable {
		public int showname;
		public int commentid;
		public int userid;
		public String comment;
		public String commenttime;
		public String goodsname;
		public String imglist;
		public String portrait;
		public String username;
		/**
		 * 总分
		 * */
		public int totalfen;
		/**
		 * 环境
		 * */
		public int environmentfen;
		/**
		 * 口味
		 * */
		public int tastefen;
		/**
		 * 服务
		 * */
		public int serverfen;
		/**
		 * 停车
		 * */
		public int parkingfen;
	}
	
	
}
