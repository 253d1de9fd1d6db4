/*
 * Paged request to the GetMobileGclist endpoint that carries just pageIndex and pageSize and is
 * parsed as BaseBeanRsp<GetMobileGclistRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetMobileGclistRsp;

//手机版关于我们-公司简介，产品体验，用户协议
public class GetMobileGclistReq  extends BaseBeanReq<GetMobileGclistRsp> {
	/**
	 * These names are camel-cased, unlike the pageindex/pagesize spelling in several other
	 * requests here.
	 */
	public Object pageIndex;
	public Object pageSize;
	

	@Override
	public String myAddr() {
		return  GetData.GetMobileGclist;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMobileGclistRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMobileGclistRsp>>(){};
	}




}
