package com.daltaria.responbean;

/**
 * Comment result.
 */
public class SetInstitutionsCommentRsp {

	public int recode;//错误码
	public int userid;//登录用户id
	public int state;//处理状态
	public String msg;//提示信息

}
