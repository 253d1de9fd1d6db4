/*
 * Carries a user id and an order id to the GetData.SetOrderCancel endpoint. The reply is decoded
 * as BaseBeanRsp<SmsSendcodeRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 取消订单
 * 
 *
 */
public class SetOrderCancelReq extends BaseBeanReq<SmsSendcodeRsp> {
	/**
	 * 用户id
	 */
	public Object userid;
	/**
	 * 订单id
	 */
	public Object orderid;

	/**
	 * Key from GetData, not GetOnlineshopData as in SetOnlineshopOrdercancelReq.
	 */
	@Override
	public String myAddr() {
		return GetData.SetOrderCancel;
	}

	/**
	 * The anonymous subclass keeps the generic type for fastjson.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}
}
