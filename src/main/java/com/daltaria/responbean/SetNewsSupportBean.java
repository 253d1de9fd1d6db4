/*
 * Serializable result of a news support action: result code, message, user id and state.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class SetNewsSupportBean implements Serializable {
	private static final long serialVersionUID = 8050271596580157986L;

	public int recode;// 执行结果代码，大于0正常，小于0出错
	public String msg;
	public int userid;
	public int state;
}
