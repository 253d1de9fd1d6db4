/*
 * Ad list request for one ad column: adcolumnid goes with the GetNewsadList address, and replies
 * are parsed as BaseBeanRsp<GetNewsadListRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetNewsadListRsp;

public class GetNewsadListReq extends BaseBeanReq<GetNewsadListRsp> {

	public Object adcolumnid;
	
	
	@Override
	public String myAddr() {
		return  GetData.GetNewsadList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsadListRsp>> myTypeReference() {
		// A fresh anonymous instance is created on each call.
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsadListRsp>>(){};
	}




}
