package com.daltaria.responbean;

//	返回参数 – 参数解析（手动模式） 
public class SetDiscussListBean {
	
//	userid - 用户ID 
//	state - 提示状态 （1 成功，其他 失败） 
//	msg - 提示信息 
//	gift - 礼物 
	public int state;
	public int userid;
	public String msg;
	public String gift;
}
