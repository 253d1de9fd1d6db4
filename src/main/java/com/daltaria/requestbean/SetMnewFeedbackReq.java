/*
 * Carries a user feedback submission, with contact details, device type, client version and image
 * data, to the GetData.SetMnewFeedback endpoint. The reply is declared as
 * BaseBeanRsp<SmsSendcodeRsp>. Every field is an untyped Object, so nothing here checks its
 * format.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 添加用户意见反馈【新】
 * 
 * 
 */
public class SetMnewFeedbackReq extends BaseBeanReq<SmsSendcodeRsp> {

	/**
	 * 用户名
	 */
	public Object username;
	/**
	 * 用户留言
	 */
	public Object userfeedback;
	/**
	 * 用户电话
	 */
	public Object userphone;
	/**
	 * 用户邮箱
	 */
	public Object useremail;
	/**
	 * “snda”,”android”,”wphone”,”iphone”
	 */
	public Object devive;
	/**
	 * 版本号
	 */
	public Object clientVer;
	/**
	 * Base64过的图片1,图片2,图片3
	 */
	public Object images;
	/**
	 * qq号码
	 */
	public Object userqq;

	/**
	 * Returns a fixed endpoint key that does not depend on any field value.
	 */
	@Override
	public String myAddr() {
		return GetData.SetMnewFeedback;
	}

	/**
	 * Each call builds a fresh anonymous TypeReference, which keeps the full generic response type
	 * for fastjson to decode against.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}

}
