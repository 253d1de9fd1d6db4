/*
 * Result of a sign-in, with the points earned held as text next to state, message and user id.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class SetMemberSigninBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String SignInScore;// 当前签到也得到的积分
	public int state;
	public String msg;
	public int userid;
	
}
