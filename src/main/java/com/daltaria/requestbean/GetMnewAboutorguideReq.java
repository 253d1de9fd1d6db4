/*
 * Single-field request carrying aboutorguide to the GetMnewAboutorguide endpoint, with the reply
 * type BaseBeanRsp<GetMnewAboutorguideRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetMnewAboutorguideRsp;

public class GetMnewAboutorguideReq extends BaseBeanReq<GetMnewAboutorguideRsp> {

	/**
	 * Left null unless a caller assigns it.
	 */
	public Object aboutorguide;

	@Override
	public String myAddr() {
		return  GetData.GetMnewAboutorguide;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMnewAboutorguideRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMnewAboutorguideRsp>>(){};
	}


}
