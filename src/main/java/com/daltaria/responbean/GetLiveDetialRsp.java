package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 文字直播类详情
 * 
 */
public class GetLiveDetialRsp implements Serializable {
	/**
	 * Pinned to 1, so adding fields keeps older serialized copies readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 是否可以发言、是否点击他
	 */
	public int iscanspeak;
	/**
	 * 红【主】方获取积分
	 */
	public int RedFen;
	/**
	 * 蓝【客】方获取积分
	 */
	public int BlueFen;
	/**
	 * 红【主】方图片地址
	 */
	public String RedImage;
	/**
	 * 蓝【客】方图片地址
	 */
	public String BlueImage;
	/**
	 * 红【主】方点赞数
	 */
	public String RedPraiseCount;
	/**
	 * 蓝【客】方点赞数
	 */
	public String BluePraiseCount;
	/**
	 * 直播类型
	 */
	public int Liveclass;
	/**
	 * 视频直播url
	 */
	public String Livevideourl;
	/**
	 * 直播模式 1主客模式   2 视频直播   3 文字直播   4图文    5现场直播  6文字视频  7大章
	 */
	public int LiveModel;
	/**
	 * 红【主】方点赞者名称
	 */
	public String RedName;
	/**
	 * 蓝【客】方点赞者名称
	 */
	public String BlueName;
	/**
	 * 当天说明
	 */
	public String dayinfo;
	/**
	 * 直播url
	 */
	public String url;
	/**
	 * 是否关注直播
	 */
	public int iscollection;
	/**
	 * 直播状态
	 */
	public int livestate;
	/**
	 * 送花数量
	 */
	public int flowers;
	/**
	 * 直播状态描述
	 */
	public String stateinfo;
	/**
	 * 直播id
	 */
	public int liveid;
	/**
	 * 直播图片url
	 */
	public String liveimgage;
	
	/**
	 * Kept apart from Liveclass (int) and LiveModel. This one arrives as text.
	 */
	public String livetype;
	/**
	 * 实时在线人数
	 */
	public int onlinepeople;
	/**
	 * 直播介绍
	 */
	public String liveintroduce;
	/**
	 * 直播名称
	 */
	public String livename;
	/**
	 * 直播时间
	 */
	public String LiveTime;
	/**
	 * 直播结束
	 */
	public String liveendtime;
	/**
	 * 是否是主播
	 */
	public int isguest;
	/**
	 * 评论数量
	 */
	public String commentcount;
	/**
	 * 直播开始时间
	 */
	public String livestarttime;
}
