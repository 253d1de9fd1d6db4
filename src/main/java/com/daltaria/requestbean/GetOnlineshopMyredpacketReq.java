/*
 * Paged red-packet request for one user, with usestate, addressed through GetOnlineshopData and
 * parsed as BaseBeanRsp<GetOnlineshopMyredpacketRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.GetOnlineshopMyredpacketRsp;

//网络超市-我的红包
public class GetOnlineshopMyredpacketReq extends BaseBeanReq<GetOnlineshopMyredpacketRsp> {

	/**
	 * This is a primitive int that defaults to 10006; the Object fields below start null.
	 */
	public int siteid = 10006;
	public Object usestate;
	public Object pagesize;
	public Object pageindex;
	public Object userid;

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyredpacket;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMyredpacketRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMyredpacketRsp>>(){};
	}




}
