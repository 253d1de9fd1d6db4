/*
 * Request for the ad list, filtered by the client type held in adtype. myAddr returns
 * GetData.GetAdList, and myTypeReference returns the type BaseBeanRsp of GetAdListRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetAdListRsp;

public class GetAdListReq extends BaseBeanReq<GetAdListRsp> {
	public Object adtype; // 端类型（ios,android,wap）

	@Override
	public String myAddr() {
		return GetData.GetAdList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetAdListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetAdListRsp>>() {};
	}
}
