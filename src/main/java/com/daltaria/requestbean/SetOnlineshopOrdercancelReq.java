/*
 * Carries member and order ids for the order-cancel call at
 * GetOnlineshopData.SetOnlineshopOrdercancel. The reply is parsed as BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * Both fields are untyped Object and stay null until the caller sets them.
 */
public class SetOnlineshopOrdercancelReq extends BaseBeanReq<StateSuccessRsp>{
		/**
		 * userid	会员id
		 */
		public Object userid;
		/**
		 * 	orderid	订单id
		 */
		public Object orderid;

	@Override
	public String myAddr() {
		// The address comes from GetOnlineshopData, unlike SetOrderCancelReq, which uses GetData.
		return GetOnlineshopData.SetOnlineshopOrdercancel;
	}

	/**
	 * The anonymous subclass keeps the full response type for fastjson.
	 */
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
		};
	}
}
