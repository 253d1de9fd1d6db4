package com.daltaria.responbean;

import java.util.List;

/**
 * Praise summary with the list of users who praised.
 */
public class GetSourcePraiselistRsp {

	public int support;//总赞
	public int selfpraise;//该信息是否赞过-1：未赞过 1：赞过
	public int commentcount;//该信息评论总数
	public List<SupportlistBean> supportlist;

	public static class SupportlistBean {
		public int userid;//用户ID
		public String portrait;//赞用户头像
		public String userName;//赞用户名字
	}

}
