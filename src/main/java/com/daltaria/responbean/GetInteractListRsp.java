/*
 * Serializable record for one item of an interaction list, holding the author, title, text,
 * images, the comment, like and share counts, several flags, and the topics the item is tagged
 * with.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

public class GetInteractListRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	public int settop;
	public int isparised;
	public long  addtime;
	public String columname;
	/** 话题*/
	public String details;

	public List<String> image;
	public String portrait;
	public String title;
	/** 评论数*/
	public String commentcount;
	/** 赞数*/
	public String praisecount;
	public int sourceid;
	/** 分享数*/
	public int sharecount;
	public int userid;

	public String username;
	public int sourceType;
	public int isshared;
	public List<TopicsBean> topics;

	/**
	 * Static and Serializable, so each entry of topics can be written along with the outer record
	 * and needs no enclosing instance.
	 */
	public static class TopicsBean implements Serializable {
		private static final long serialVersionUID = 1L;
		public String topicid;
		public String topicname;
	}
}
