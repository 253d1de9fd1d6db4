/*
 * Result of a password reset: status code, message and the affected user id.
 */
package com.daltaria.responbean;

public class SetMemberResetPW {

	public int 	state;//执行状态代码（1=成功，-1=手机被注用，-2=邮箱被注册）
	public String msg;//最后执行结果详细说明
	public int userid;

}
