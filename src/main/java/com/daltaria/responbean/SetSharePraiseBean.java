/*
 * Serializable result of a share praise: result code, message, user id and state.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class SetSharePraiseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int recode;
	public String msg;
	public int userid;// 操作用户id ?
	public int state;
	
	
}
