/*
 * Paged coupon request for a userid at GetOnlineshopData.GetOnlineshopCoupon, parsed as
 * BaseBeanRsp<GetOnlineshopCoupon>. siteid is a primitive int preset to 10006, while the other
 * fields start null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopCoupon;

public class BeanGetOnlineshopCoupon extends BaseBeanReq<GetOnlineshopCoupon> {
	public int siteid=10006;
	public Object userid;
	public Object pagesize;
	public Object pageindex;
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopCoupon;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopCoupon>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopCoupon>>(){};
	}
}
