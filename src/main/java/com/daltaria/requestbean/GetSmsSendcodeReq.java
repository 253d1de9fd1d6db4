/*
 * Verification-code request: mobile and an int type are sent to SmsSendcode, and the reply is
 * parsed as BaseBeanRsp<SmsSendcodeRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.SmsSendcodeRsp;

//获取手机验证码
public class GetSmsSendcodeReq extends BaseBeanReq<SmsSendcodeRsp> {

	public String mobile;
	/**
	 * This is a primitive int, so it is 0 when not set.
	 */
	public int type;

	@Override
	public String myAddr() {
		return  GetData.SmsSendcode;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<SmsSendcodeRsp>>(){};
	}




}
