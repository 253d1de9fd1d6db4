package com.daltaria.responbean;

import java.io.Serializable;

/**
 * Payment result; success is checked through recode and state as described below.
 */
public class GetOnlineshopOrderpay implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public int recode;
	public int userid;
	public int state;
	public String msg;
	public String gift;
	
//	recode - 返回码（1 成功，其他 失败信息） 
//	userid - 用户ID 
//	state - 提示状态 （1 成功，其他 失败） 
//	msg - 提示信息 
//	gift - 礼物 
}
