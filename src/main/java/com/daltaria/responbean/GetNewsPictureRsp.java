package com.daltaria.responbean;

import java.io.Serializable;

public class GetNewsPictureRsp implements Serializable {
	/**
	 * 文章链接
	 */
	public String connecturl;
	/**
	 * 对原生新闻用该id连接
	 */
	public int connectid;
	/**
	 * 1图集 2视频 0外链
	 */
	public int articletype;
	/*
	 * 描述
	 */
	public String notes;
	/**
	 * 链接类型 0 连接新闻 1 原生文字 2原生图片
	 */
	public int linktype;
	/**
	 * 标题
	 */
	public String title;

	public int newsid;
	public String breviaryimges;

}
