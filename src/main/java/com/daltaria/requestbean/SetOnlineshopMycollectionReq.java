/*
 * Sends a member id and the id of a shop to collect to the
 * GetOnlineshopData.SetOnlineshopMycollection address. A BaseBeanRsp<StateSuccessRsp> is expected
 * back.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * 我收藏的店铺
 * 
 * 
 */
public class SetOnlineshopMycollectionReq extends
		BaseBeanReq<StateSuccessRsp> {

	/**
	 * 会员id
	 */
	public  Object userid;
	/**
	 * 收藏的店铺id
	 */
	public  Object collectid;
	/**
	 * The address key comes from GetOnlineshopData, not GetData.
	 */
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopMycollection;
	}

	/**
	 * The empty anonymous body lets fastjson see the StateSuccessRsp argument at runtime.
	 */
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
		};
	}
	
}
