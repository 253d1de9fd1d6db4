package com.daltaria.responbean;

/**
 * Reward record; fields follow the JSON keys.
 */
public class GetReporterRewardlogRsp {

		public String username;//	用户姓名
		public double reward;//被打赏		
		public String ordersid;//打赏订单
		public String createtime;//		打赏时间
		public int userid;//	打赏人id	
		public int newsid;//		被打赏新闻id
		public String newsname;//被打赏新闻标题
		public String userportrait;//	被打赏用户的头像
		public String reporterportrait;//	打赏者用户的头像
		public int reporterid;//	打赏人用户id
		public String reportername;//打赏者用户名

}
