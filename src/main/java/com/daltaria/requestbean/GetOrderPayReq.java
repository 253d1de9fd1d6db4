/*
 * Submits payment for an order: userid, orderid, description, payfee and source go to the OrderPay
 * address, and the reply is parsed as BaseBeanRsp<SmsSendcodeRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.SmsSendcodeRsp;

//提交订单支付
public class GetOrderPayReq extends BaseBeanReq<SmsSendcodeRsp> {

	public Object userid;
	public Object orderid;
	public Object description;
	public Object payfee;
	public Object source;


	@Override
	public String myAddr() {
		return  GetData.OrderPay;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		// Shares the response class used by GetSmsSendcodeReq.
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<SmsSendcodeRsp>>(){};
	}



}
