/*
 * Carries a user id, an account id and a permission flag to GetData.UpdateHomerelationAdd,
 * decoding the reply as BaseBeanRsp<SmsSendcodeBean>. Because operation is an Object, the flag may
 * be sent as a number or a string, and nothing here limits it to 1 or 0.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;

/**
 * 更新用户权限和该用户下关联的其他用户状态【新】
 * 
 * 
 */
public class UpdateHomerelationAddReq extends BaseBeanReq<SmsSendcodeBean> {
	/**
	 * userid	用户id
	 */
	public  Object   userid;
	/**
	 * homeid	用户账号id
	 */
	public  Object   homeid;
	/**
	 * operation	（1：允许，0：不允许）
	 */
	public  Object  operation;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.UpdateHomerelationAdd;
	}

	/**
	 * The empty anonymous body keeps the generic reply type for fastjson.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
		};
	}
}
