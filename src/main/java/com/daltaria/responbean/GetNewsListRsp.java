package com.daltaria.responbean;

import java.io.Serializable;

public class GetNewsListRsp implements Serializable {
	/**
	 * 新闻id
	 */
	public int newsid;
	/**
	 * 标题
	 */
	public String tlilte;
	/**
	 * 文字颜色
	 */
	public String fontcolor;
	/**
	 * 新闻来自栏目Id
	 */
	public int categoryid;
	/**
	 * 该新闻的连接id 或 专题id
	 */
	public int connectid;
	/**
	 * 只对普通新闻有用 0 文字新闻 1 图片新闻 2 视频新闻 3 竖版直播
	 */
	public int articletype;
	/**
	 * 新闻说明
	 */
	public String notes;
	/**
	 * 图片url
	 */
	public String breviaryimges;
	/**
	 * 更新时间
	 */
	public long updatetime;
	/**
	 * 对普通新闻或跳转url无用
	 */
	public String connecturl;
	/**
	 * 评论数
	 */
	public int plnum;
	/**
	 * 点击量
	 */
	public int clickNum;
	/**
	 * 是否是推荐 0 不推荐 1 推荐
	 */
	public int iscommend;
	/**
	 * 是否大图模式
	 */

	public int isbigimgmodal;
	/**
	 * 是否是轮播新闻
	 */
	public int istop;
	/**
	 * 对应直播模式（不是表示是否 新闻直播，0或1表示文字新闻或大图模式，2表示直播）
	 */
	public int livemodel;
	/**
	 * 0 该新闻无图片 1 该新闻有图 用于首页判断是否显示图标
	 */
	public int existimages;
	/**
	 * 类型 1 文字 2图片 3视频
	 */
	public String veer;
	/**
	 * 链接类型 0 新闻（pc） 1 链接（pc） 2 原生文字新闻 3 原生图片
	 */
	public int linktype;
	/**
	 *  搜索关键词
	 */
	public String seokeyword;
}
