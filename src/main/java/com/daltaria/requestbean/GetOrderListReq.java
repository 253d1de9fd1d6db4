/*
 * Order list request whose fields cover user, order type and state, paging, order and merchant
 * ids, picture sizes and a begintime-to-endtime range.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetOrderListRsp;

//用户订单列表 
public class GetOrderListReq extends BaseBeanReq<GetOrderListRsp> {
	
	public Object userid;
	public Object ordertype;
	public Object orderstate;
	public Object pageIndex;
	public Object pageSize;
	public Object orderid;
	public Object picwidth;
	public Object picheight;
	public Object merchantid;
	/**
	 * The time bounds are untyped Objects, so their format is whatever the caller assigns.
	 */
	public Object begintime;
	public Object endtime;

	@Override
	public String myAddr() {
		return  GetData.GetOrderList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOrderListRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOrderListRsp>>(){};
	}

}
