/*
 * Result of a news support action; gift is typed Object so any JSON shape can be held.
 */
package com.daltaria.responbean;

// 执行结果代码，大于0正常，小于0出错
// 最后结果反馈的文本说明
// 操作用户id
// 是否赠送金币返回（null则不赠送）

public class SetNewsSupportRsp {
	public int recode;
	public String msg;
	public int userid;
	public Object gift;
	public int state;
}
