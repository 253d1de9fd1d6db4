/*
 * Fetches page content by id from the GetMobileProtocal endpoint; myTypeReference returns a fresh
 * anonymous TypeReference on each call.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetMobileProtocalRsp;

//获取用户注册，产品介绍等页面内容
public class GetMobileProtocalReq extends BaseBeanReq<GetMobileProtocalRsp> {

	/**
	 * Null until set, because no default is given.
	 */
	public Object id;
	
	@Override
	public String myAddr() {
		return  GetData.GetMobileProtocal;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMobileProtocalRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMobileProtocalRsp>>(){
		};
	}


}
