/*
 * One comment in a list, with author, time, likes, dislikes and IP data, plus the chain of parent
 * comments it replies to. Each ParentcommentBean also records the replied-to user's id and name.
 */
package com.daltaria.responbean;

import java.util.List;

/**
 * 评论列表实体
 * 
 */
public class GetDiscussListRsp {
	public String	comment;		// 评论内容
	public String	portrait;		// 头像
	public String	userid;			// 用户id
	public String	username;		// 用户姓名
	public int		commentid;		// 评论id
	public String	discusstime;	// 评论时间
	public int		newsid;			// 新闻id
	public int		support;		// 赞数量
	public String	UserIP;			// 用户ip
	public String	IPaddress;
	public boolean	ishot;			// false 未点赞
	public int tramplenum; //踩数量
	public String headname; //被回复用户名字 为空则 用户实际名字

	/**
	 * Defaults to true on construction.
	 */
	public boolean isfirst = true;

	/**
	 * Not initialized, so it stays null until assigned.
	 */
	public List<ParentcommentBean> parentcomment;

	public static class ParentcommentBean {

		public String comment;
		public String portrait;
		public String userid;
		public String username;
		public int commentid;
		public String discusstime;
		public int newsid;
		public int support;
		public String UserIP;
		public String IPaddress;
		public boolean ishot;
		public String headname;
		public int headid;
	}
}
