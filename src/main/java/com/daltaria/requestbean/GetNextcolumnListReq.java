/*
 * Requests the tag list for a mobile column, passing mobilecolumnid to the GetNextcolumnList
 * address.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetNextcolumnListRsp;

//移动栏目标签列表
public class GetNextcolumnListReq extends BaseBeanReq<GetNextcolumnListRsp> {

	public Object mobilecolumnid;
	
	
	@Override
	public String myAddr() {
		return  GetData.GetNextcolumnList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNextcolumnListRsp>> myTypeReference() {
		// The generic type is captured by the anonymous subclass for fastjson parsing.
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNextcolumnListRsp>>(){};
	}




}
