/*
 * Sends only a user id to the GetData.UpdateHomeaccountAdd endpoint. The reply is read as
 * BaseBeanRsp<SmsSendcodeBean>, not SmsSendcodeRsp as in several other requests.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;

/**
 * 添加用户账号申请使用权
 * 
 * 
 */
public class UpdateHomeaccountAddReq extends BaseBeanReq<SmsSendcodeBean> {
	/**
	 * 用户id
	 */
	public Object userid;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.UpdateHomeaccountAdd;
	}

	/**
	 * The anonymous subclass captures SmsSendcodeBean for decoding.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
		};
	}

}
