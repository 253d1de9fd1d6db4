package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

public class GetDrawDetailRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
    
	public String DrawImgUrl;
	public String MerchantID;
	/**
	 * probability is an int, so any fractional chance must be scaled by the server.
	 */
	public int probability;
	public String drawname;
	public String introduce;
	public String detailimages;
	public int drawid;
	/**
	 * isuser above 0 means this user has already joined this draw.
	 */
	public int isuser;// 是否参与过，大于0表示参与过，获取详情 接口 "isuser":1,  //是否该用户参与过此抽奖  1是 0 否 
	/**
	 * 0 means the draw is free. Any larger value is the number of points spent per entry, for
	 * example 100.
	 */
	public int Integralconditions;// 大于0表示参与抽奖需要消耗积分，获取详情 接口 "Integralconditions":100,  //是 参与抽奖需要消耗的积分 0 免费 
	public int bonuspoint;// 我的积分
	public int pvcount;
	/**
	 * Times are text such as "2015-08-19 15:08:00" and must be parsed before comparing.
	 */
	public String startTime;// 抽奖开始时间，如：2015-08-19 15:08:00
	public String sopTime;// 抽奖结束时间
	/**
	 * state is -1 before the start, 0 while running and 1 after the end.
	 */
	public int state;// 抽奖状态，-1未开始 0抽奖中 1已经结束
	public int useCount; // 已经使用数
	/**
	 * Remaining entries are totalCount minus useCount, for example 10 - 3 = 7.
	 */
	public int totalCount; // 限制总次数
	public String createTime; // 创建时间
	
	/**
	 * The list field shares the name of its element class AwardInfo.
	 */
	public List<AwardInfo> AwardInfo;
	
	public static class AwardInfo implements Serializable{// 获取详情 接口
		
		private static final long serialVersionUID = 1L;
		
		public int awardId;
		public String awardName;
		public int grade;
		public String awardIntroduce;
		public String quantity;
	}
}
