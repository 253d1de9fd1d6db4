/*
 * Online-shop instructions request; unlike the GetData-based requests, it takes its address from
 * GetOnlineshopData.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.GetOnlineshopInstructionsRsp;

//网络超市-说明
public class GetOnlineshopInstructionsReq extends BaseBeanReq<GetOnlineshopInstructionsRsp> {

	/**
	 * These are primitive ints: siteid defaults to 10006 and type to 0, and neither can be null.
	 */
	public int siteid = 10006;
	public int type;

	@Override
	public String myAddr() {
		return  GetOnlineshopData.GetOnlineshopInstructions;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopInstructionsRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetOnlineshopInstructionsRsp>>(){};
	}




}
