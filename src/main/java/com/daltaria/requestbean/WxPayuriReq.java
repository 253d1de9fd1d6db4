/*
 * Requests a payment link from the GetData.WxPayuri endpoint, carrying the order id, amount and
 * member id. The reply is decoded as BaseBeanRsp<WxPayuriRsp>. Its fields match TbPayuriReq one
 * for one.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.WxPayuriRsp;

/**
 * 微信订单的真正支付链接接口
 *
 */
public class WxPayuriReq extends BaseBeanReq<WxPayuriRsp> {
	/**
	 * 订单id
	 */
	public  Object ordersid;
	/**
	 * 支付金额
	 */
	public  Object total_fee;
	
	/**
	 * 会员id
	 */
	public  Object userid;

	/**
	 * Fixed endpoint key; it and the response type are all that distinguish this request from
	 * TbPayuriReq.
	 */
	@Override
	public String myAddr() {
		return GetData.WxPayuri;
	}

	/**
	 * The empty anonymous body captures WxPayuriRsp for decoding.
	 */
	@Override
	public TypeReference<BaseBeanRsp<WxPayuriRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<WxPayuriRsp>>() {
		};
	}
}
