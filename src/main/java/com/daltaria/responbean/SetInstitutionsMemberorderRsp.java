/*
 * Holds the result of a member order: code, user id as a string, state and message.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class SetInstitutionsMemberorderRsp implements Serializable {

	public int recode;//错误码
	public String userid;//用户ID
	public int state;//提示状态
	public String msg;//提示信息
}
