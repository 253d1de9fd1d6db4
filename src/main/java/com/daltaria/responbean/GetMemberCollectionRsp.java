package com.daltaria.responbean;

public class GetMemberCollectionRsp {

	/**
	 * 1直播,2新闻直播,3新闻、专题，9 报料,10 微博
	 */
	public int connecttype;
	/**
	 * 报料一级内容
	 */
	public int otherinfotype;
	/**
	 * 微报类型1:报料 , 2:微报
	 * 微报类型： 1: 文字  2: 图片  4: 视频; 8:语音
	 */
	public int othertype;
	/**
	 * 图集数量
	 */
	public String imagecount;
	/**
	 * 收藏id
	 */
	public int collectionid;
	/**
	 * 来源id
	 */
	public int sourceid;
	/**
	 * 收藏时间
	 */
	public String addtime;
	/**
	 * 缩略图
	 */
	public String breviaryimges;
	/**
	 * 报料类型 (0文字 1 图文 2视频)
	 */
	public int connectid;
	/**
	 * 报料名称
	 */
	public String connectname;


}
