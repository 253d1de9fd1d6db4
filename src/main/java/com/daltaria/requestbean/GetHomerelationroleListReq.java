/*
 * Request for a page of family-relation roles, taking only paging fields. myAddr returns
 * GetData.GetHomerelationroleList, and myTypeReference returns the reply type BaseBeanRsp of
 * GetHomerelationroleListRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationroleListRsp;

/**
 * 查询家属关系列表
 * 
 * 
 */

public class GetHomerelationroleListReq extends
		BaseBeanReq<GetHomerelationroleListRsp> {
	public Object pageIndex; // int false 第几页
	public Object pageSize; // int false 每页多少条

	@Override
	public String myAddr() {
		return GetData.GetHomerelationroleList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetHomerelationroleListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetHomerelationroleListRsp>>() {
		};
	};
}
