/*
 * Requests one order's detail by orderid, with picture width and height passed on as given, and
 * reads the reply back as BaseBeanRsp<GetOrderDetialRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetOrderDetialRsp;

//用户订单详情
public class GetOrderDetialReq extends BaseBeanReq<GetOrderDetialRsp> {

	public Object orderid;
	/**
	 * No defaults here, so these stay null unless set.
	 */
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {
		return  GetData.GetOrderDetial;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOrderDetialRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOrderDetialRsp>>(){};
	}


}
