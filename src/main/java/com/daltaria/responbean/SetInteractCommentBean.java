/*
 * Holds the result of a comment action: code, user id, state, message and gift.
 */
package com.daltaria.responbean;

//返回参数 – 参数解析（手动模式）
public class SetInteractCommentBean {
	public int recode;
	public int userid;
	public int state;
	public String msg;
	public String gift;
}
