/*
 * Request for an SMS verification code. The mobile number and a purpose code sit in typed fields,
 * myAddr returns GetData.SmsSendcode, and myTypeReference returns the reply type BaseBeanRsp of
 * SmsSendcodeBean.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;

/**
 * 发送短信验证码接口
 * 
 * @Title: BeanSmsSendcode.java
 * @Package com.daltaria.requestbean
 */
public class BeanSmsSendcode extends BaseBeanReq<SmsSendcodeBean> {

	/**
	 * If never assigned, this int is 0 by the Java default.
	 */
	public int type; // 0为注册，1为忘记密码
	public String mobile; // 手机号码

	@Override
	public String myAddr() {
		return GetData.SmsSendcode;
	}

	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
		};
	}

}
