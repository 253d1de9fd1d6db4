/*
 * ID-card check request for a userid and the orders in ordersid, addressed by
 * GetOnlineshopData.GetOnlineshopMyIDCardCheck. Replies parse as
 * BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>, and siteid is a preset int that cannot be null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyIDCardCheckRsp;

public class BeanGetOnlineshopMyIDCardCheck extends BaseBeanReq<GetOnlineshopMyIDCardCheckRsp> {
	public int siteid=10006;
	public Object userid;
	public Object ordersid;// 多个订单用逗号分割
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyIDCardCheck;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>>(){};
	}
}
