package com.daltaria.responbean;

/**
 * Question add result.
 */
public class SetInstitutionsQuestionaddRsp {

	public int recode;//错误码
	public int userid;//登录用户id
	public int state;//处理状态
	public String msg;//提示信息
}
