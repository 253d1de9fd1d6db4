package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 首页/活动列表接口实体
 */
public class GetActivityListRsp implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable as long as field changes
	 * stay compatible.
	 */
	private static final long	serialVersionUID	= 1L;

	public int					id;				// 活动ID
	public String				name;			// 活动标题
	public String				images;			// 配图
	public String				begintime;		// 开始时间，2015-06-03，格
	public String				endtime;		// 结束时间，2015-06-03，格
	public String				surveyDate;		// 调查报名时间
	public String				stateinfo;		// 状态（未开始，进行中，已投票，已结束，即将开始，签到）
	public String				totalcount;		// 活动已参与人数
	/**
	 * When type is 5, newsid carries the board id rather than a news id.
	 */
	public int					newsid;			// 新闻ID ,如type 为5 时 即是问卡版ID
	/**
	 * type decides which page the item opens. Codes 5 and 6 are both listed for the same board.
	 */
	public int 					type;			// 0:LBS 页面 1:PV 增 2:社区 3:线下活动 4:调查 5:问卡版 6:问卡版 7:手机验证
	public String jumpurl; //跳转地址

}
