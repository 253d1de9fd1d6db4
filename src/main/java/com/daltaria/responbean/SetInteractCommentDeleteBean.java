/*
 * Holds the result of deleting a comment: code, user id, message, gift and state, serializable.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 删除评论返回结果
 */
public class SetInteractCommentDeleteBean implements Serializable {
	public int recode;
	public int userid;
	public String msg;
	public String gift;
	public int state;
}
