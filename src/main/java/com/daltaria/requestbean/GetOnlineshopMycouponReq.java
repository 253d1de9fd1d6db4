/*
 * Paged coupon request for one user that also carries a usestate value and is addressed through
 * GetOnlineshopData.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.GetOnlineshopMycouponRsp;

//网络超市-我的优惠券
public class GetOnlineshopMycouponReq extends BaseBeanReq<GetOnlineshopMycouponRsp> {

	/**
	 * Uses the same int siteid default of 10006 as the other online-shop requests; usestate,
	 * paging and userid start null.
	 */
	public int siteid = 10006;
	public Object usestate;
	public Object pagesize;
	public Object pageindex;
	public Object userid;

	@Override
	public String myAddr() {
		return  GetOnlineshopData.GetOnlineshopMycoupon;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMycouponRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMycouponRsp>>(){};
	}




}
