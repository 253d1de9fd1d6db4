/*
 * Holds the common fields of a response: an error text, a verification flag, a total and the
 * payload kept as a string.
 */
package com.daltaria.responbean;

// 所有请求返回的基础bean
public class MsgBean {
	public String error;// 可能为null
	public boolean verification;
	public int total;
	public String data;// 可能为null
}
