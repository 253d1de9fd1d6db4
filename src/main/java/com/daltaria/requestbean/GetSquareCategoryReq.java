/*
 * Category query keyed by mobilecolumnid, sent to GetSquareCategory and parsed as
 * BaseBeanRsp<GetSquareCategoryRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetSquareCategoryRsp;

//分类查询,查询出指定类型的商家电器服务
public class GetSquareCategoryReq extends BaseBeanReq<GetSquareCategoryRsp> {
	
	/**
	 * Uses the same field name as GetNextcolumnListReq but is sent to a different address.
	 */
	public Object mobilecolumnid;
	
	

	@Override
	public String myAddr() {
		return  GetData.GetSquareCategory;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSquareCategoryRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSquareCategoryRsp>>(){};
	}








}
