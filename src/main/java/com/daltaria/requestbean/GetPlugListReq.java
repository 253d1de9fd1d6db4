/*
 * Plug-in list request that carries picture size and userid to the GetPlugList address and is
 * parsed as BaseBeanRsp<GetPlugListRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetPlugListRsp;

//插件列表
public class GetPlugListReq extends BaseBeanReq<GetPlugListRsp> {

	/**
	 * The sizes start null here.
	 */
	public Object picwidth;
	public Object picheight;
	public Object userid;
	
	
	@Override
	public String myAddr() {
		return  GetData.GetPlugList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetPlugListRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetPlugListRsp>>(){};
	}




}
