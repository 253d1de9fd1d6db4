/*
 * Request for the mail state of a family relation for one user. myAddr returns
 * GetData.GetHomerelationMailstate, and myTypeReference returns the type BaseBeanRsp of
 * GetHomerelationMailstateRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationMailstateRsp;

/**
 * 查询家属关系邮件状态
 * 
 * 
 */

public class GetHomerelatioMailstateReq extends
		BaseBeanReq<GetHomerelationMailstateRsp> {
	public Object userid; // 关注用户Id

	@Override
	public String myAddr() {
		return GetData.GetHomerelationMailstate;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetHomerelationMailstateRsp>> myTypeReference() {
		// The anonymous subclass records the full generic type so fastjson can read it at run
		// time.
		return new TypeReference<BaseBeanRsp<GetHomerelationMailstateRsp>>() {
		};
	};
}
