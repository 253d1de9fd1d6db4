package com.daltaria.responbean;

/**
 * Result of collecting several goods at once.
 */
public class SetGoodsMoreCollection {
	
//	recode - 返回码（1 成功，其他 失败信息） 
//	userid - 用户ID 
//	state - 提示状态 （1 成功，其他 失败） 
//	msg - 提示信息 
//	gift - 礼物 
	
	public int recode;
	public int userid;
	public int state;
	public String msg;
	public Object gift;
}
