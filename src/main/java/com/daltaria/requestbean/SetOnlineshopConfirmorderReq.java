/*
 * Pairs an order id with a member id for the order confirmation call. Its address comes from
 * GetOnlineshopData rather than GetData, and the reply is read as BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * 确认订单
 * 
 *
 */
public class SetOnlineshopConfirmorderReq extends
		BaseBeanReq<StateSuccessRsp> {
	/**
	 * 订单id
	 */
	public  Object orderid;
//	会员id
	public  Object userid;

	/**
	 * The key is taken from GetOnlineshopData, alongside the other online-shop addresses.
	 */
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopConfirmorder;
	}

	/**
	 * The anonymous subclass preserves the StateSuccessRsp type argument for decoding.
	 */
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
		};
	}
}
