/*
 * Entry of a keyword list, with the keyword text, its id, a recommend flag and a usage count.
 */
package com.daltaria.responbean;

public class GetKeywordListRsp {
	/**
	 *  当前关键词
	 */
	public String curxWord;
	/**
	 * 当前关键词ID（用于“获取关键词新闻列表GetKeywordNewslist”请求）
	 */
	public int curxWordId;
	/**
	 * 是否推荐（0：不推荐，1：推荐，用于黄色背景）
	 */
	public int isRecommend;
	/**
	 * 使用次数（点新闻中的关键词可见）
	 */
	public int useNum;

}
