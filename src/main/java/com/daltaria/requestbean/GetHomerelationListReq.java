/*
 * Request for a page of a user's family relations, carrying a homeid field as well. myAddr returns
 * GetData.GetHomerelationList, and myTypeReference returns the type BaseBeanRsp of
 * GetHomerelationListRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationListRsp;

/**
 * 家属关系列表
 * 
 * 
 */

public class GetHomerelationListReq extends BaseBeanReq<GetHomerelationListRsp> {
	public Object userid; // int false 用户id
	public Object pageIndex; // int false 第几页
	public Object pageSize; // int false 每页多少条
	public Object homeid; // int false 家属id

	@Override
	public String myAddr() {
		return GetData.GetHomerelationList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetHomerelationListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetHomerelationListRsp>>() {
		};
	};
}
