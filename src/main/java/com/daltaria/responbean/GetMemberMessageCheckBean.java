/*
 * Serializable set of unread counters for comments, friend messages, notifications and likes.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetMemberMessageCheckBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**评论数*/
	public int NewComment;
	/**好友消息*/
	public int NewMessage;
	/**新通知*/
	public int NewNotify;
	/**新赞*/
	public int NewPraise;
}
