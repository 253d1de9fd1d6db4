/*
 * Request for checking a family relation for one user id. myAddr returns
 * GetData.GetHomerelationCheck, and myTypeReference returns the reply type BaseBeanRsp of
 * GetHomerelationCheckRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationCheckRsp;

/**
 * 检测家属关系
 * 
 * 
 */

public class GetHomerelationCheckReq extends
		BaseBeanReq<GetHomerelationCheckRsp> {
	public Object userid; // 关注用户Id

	@Override
	public String myAddr() {
		return GetData.GetHomerelationCheck;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetHomerelationCheckRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetHomerelationCheckRsp>>() {
		};
	};
}
