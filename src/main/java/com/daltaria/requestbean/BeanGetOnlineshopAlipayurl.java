/*
 * Payment-URL request for one order: the caller sets total_fee, userid and ordersid, while siteid
 * is preset. It uses GetOnlineshopData.GetOnlineshopAlipayurl and parses
 * BaseBeanRsp<GetOnlineshopAlipayurl>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopAlipayurl;

public class BeanGetOnlineshopAlipayurl extends BaseBeanReq<GetOnlineshopAlipayurl> {
	public Object total_fee;// 总金额，如果优惠券不为0，则该字段应该是：total_fee-SCOUPON
	/**
	 * This is an int, not an Object, so it can never be null and holds 10006 unless reassigned.
	 */
	public int siteid=10006;
	public Object userid;
	public Object ordersid;//订单ID
	
	
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopAlipayurl;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>>(){};
	}

}
