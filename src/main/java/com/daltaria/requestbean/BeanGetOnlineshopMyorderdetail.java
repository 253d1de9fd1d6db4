/*
 * Order-detail request for one ordersid and userid at
 * GetOnlineshopData.GetOnlineshopMyorderdetail, parsed as BaseBeanRsp<GetOnlineshopMyorderdetail>.
 * siteid is a preset primitive int and cannot be null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyorderdetail;

public class BeanGetOnlineshopMyorderdetail extends BaseBeanReq<GetOnlineshopMyorderdetail> {
	public int siteid=10006;
	public Object userid;
	public Object ordersid;//订单ID
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyorderdetail;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyorderdetail>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyorderdetail>>(){};
	}
}
