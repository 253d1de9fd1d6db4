package com.daltaria.responbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情/文章评论列表
 * 同一条数据，包含填充ExpandableListView需要的信息
 */
public class GetDiscussList1Rsp {
	/**
	 * One comment together with its quoted parent comments, which supplies both group and child
	 * rows for an ExpandableListView.
	 */
	public String				comment;		// 评论内容
	public String				portrait;		// 头像
	public String				userid;			// 用户id
	public String				username;		// 用户姓名
	public String				commentid;		// 评论id
	public String				discusstime;	// 评论时间
	public int					newsid;			// 新闻id
	public int					support;		// 赞数量
	public String				UserIP;			// 用户ip
	public String				IPaddress;
	/**
	 * ishot arrives as a boolean; hot comments hide the like control.
	 */
	public boolean				ishot;			// 非热门显示点赞，热门则不显示,1、非热门
	/**
	 * Starts as an empty list rather than null, so it can be iterated before anything is added.
	 */
	public List<parentcomment> parentcomment = new ArrayList<GetDiscussList1Rsp.parentcomment>();

	public static class parentcomment {
		public String	comment;			// 评论内容
		public String	portrait;			// 头像
		public String	userid;				// 用户id
		public String	username;			// 用户姓名
		public String	commentid;			// 评论id
		public String	discusstime;		// 评论时间
		public int		newsid;				// 新闻id
		public int		support;			// 赞数量
		public String	UserIP;				// 用户ip
		public String	IPaddress;
		public boolean	ishot;				// 非热门显示点赞，热门则不显示
	}
}
