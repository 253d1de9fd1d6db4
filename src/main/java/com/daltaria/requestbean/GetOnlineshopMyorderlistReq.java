/*
 * Paged order-list request for the online shop that carries order state and type alongside userid
 * and is addressed through GetOnlineshopData.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.GetOnlineshopMyorderlist;

//网络超市-我的订单列表
public class GetOnlineshopMyorderlistReq extends BaseBeanReq<GetOnlineshopMyorderlist> {

	/**
	 * Declared as Object, so 10006 is boxed and siteid can be replaced or set to null, unlike the
	 * int siteid in sibling requests.
	 */
	public Object siteid = 10006;
	public Object pageIndex;
	public Object pageSize;
	public Object orderstate;
	public Object userid;
	public Object ordertype;


	@Override
	public String myAddr() {
		return  GetOnlineshopData.GetOnlineshopMyorderlist;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMyorderlist>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMyorderlist>>(){};
	}




}
