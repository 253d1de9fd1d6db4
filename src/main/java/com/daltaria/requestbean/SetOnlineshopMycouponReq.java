/*
 * Submits a coupon code for a user to the GetOnlineshopData.SetOnlineshopMycoupon address. Unlike
 * the other fields, siteid is a primitive int preset to 10006, so it carries that value unless the
 * caller assigns another.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * The StateSuccessRsp type parameter matches the reply class named in myTypeReference.
 */
public class SetOnlineshopMycouponReq extends
		BaseBeanReq<StateSuccessRsp> {
	
	/**
	 * userid	用户id
	 */
	public  Object userid;
	/**
	 * 优惠券的码
	 */
	public  Object couponcode;
	/**
	 * 站点id
	 */
	public  int siteid=10006;

	/**
	 * Fixed address key; siteid does not affect it.
	 */
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopMycoupon;
	}

	/**
	 * The generic reply type is captured through the anonymous subclass.
	 */
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
		};
	}
}
