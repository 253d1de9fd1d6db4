/*
 * Paged request for a user's online-shop collection list, addressed through GetOnlineshopData and
 * parsed as BaseBeanRsp<GetOnlineshopMycollectionRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.GetOnlineshopMycollectionRsp;

//网络超市-我的收藏
public class GetOnlineshopMycollectionReq extends BaseBeanReq<GetOnlineshopMycollectionRsp> {

	/**
	 * siteid is a primitive with a default of 10006; the other fields are Objects left null until
	 * set.
	 */
	public int siteid = 10006;
	public Object pagesize;
	public Object pageindex;
	public Object userid;

	@Override
	public String myAddr() {
		return  GetOnlineshopData.GetOnlineshopMycollection;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMycollectionRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopMycollectionRsp>>(){};
	}




}
