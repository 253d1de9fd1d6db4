/*
 * Requests a payment link for an order from the GetData.TbPayuri endpoint, carrying the order id,
 * amount and user id. The reply is decoded as BaseBeanRsp<TbPayuriRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.TbPayuriRsp;

/**
 * 淘宝订单的真正支付链接接口
 * 
 *
 */
public class TbPayuriReq extends BaseBeanReq<TbPayuriRsp> {
	/**
	 * 订单id
	 */
	public Object ordersid;
	/**
	 * 金额
	 */
	public Object total_fee;
	
	/**
	 * The user id is sent with the order; WxPayuriReq carries the same three fields.
	 */
	public Object userid;

	@Override
	public String myAddr() {
		return GetData.TbPayuri;
	}

	/**
	 * The empty body preserves the generic reply type.
	 */
	@Override
	public TypeReference<BaseBeanRsp<TbPayuriRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<TbPayuriRsp>>() {
		};
	}
}
