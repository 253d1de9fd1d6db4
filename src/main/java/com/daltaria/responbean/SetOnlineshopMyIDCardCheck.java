/*
 * Result of an ID card check: result code, message, user id and state.
 */
package com.daltaria.responbean;

public class SetOnlineshopMyIDCardCheck {
	
	public int recode;// 执行结果代码，大于0正常，小于0出错  ?
	public String msg;// 最后结果反馈的文本说明 String
	public int userid;// 操作用户id ?
	public int state;
	
}
