/*
 * Serializable summary of one live broadcast in an online list, with id, name and introduction,
 * host nickname, times, online head count, class, type and mode, a daily note with its today flag,
 * cover and head images, and a state code with its text.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetLiveOnlineRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	public int LiveID;
	public String LiveName;
	public String LiveIntroduce;
	public String MGNickName;
	public String LiveTime;
	/**
	 * 在线人数
	 */
	public int LiveOnlinePeople;
	public String LiveClassname;
	public int LiveType;
	public String LiveStartTime;
	public String LiveEndTime;
	/**
	 * 直播模式
	 */
	public String LiveModel;
	/**
	 * 当天说明
	 */
	public String dayinfo;
	/**
	 * 是否是当天说明
	 */
	public int IsToday;
	/**
	 * 直播封面
	 */
	public String liveimage;
	/**
	 *  直播状态说明
	 */
	public String stateinfo;
	
	/**
	 * 直播状态    1 直播准备中      2 直播中    3 直播结束   4回顾
	 */
	public int LiveState;
	public String HeadImage;
	public int Liveclass;
}
