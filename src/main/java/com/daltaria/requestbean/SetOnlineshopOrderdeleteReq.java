/*
 * Carries a member id and an order id to the GetOnlineshopData.SetOnlineshopOrderdelete address
 * for the order-delete call. The reply is read as BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * The fields match SetOnlineshopOrdercancelReq; only the address key returned by myAddr tells the
 * two requests apart.
 */
public class SetOnlineshopOrderdeleteReq extends BaseBeanReq<StateSuccessRsp>{
	/**
	 * userid	会员id
	 */
	public Object userid;
	/**
	 * 订单id
	 */
	public Object orderid;
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopOrderdelete;
	}

	/**
	 * The empty body captures the generic reply type.
	 */
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
		};
	}

}
