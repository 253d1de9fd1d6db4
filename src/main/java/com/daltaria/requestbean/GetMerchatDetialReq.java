/*
 * Requests a merchant's details and type; myAddr returns the GetMerchantDetial constant and
 * myTypeReference returns the BaseBeanRsp<GetMerchantDetialRsp> shape.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetMerchantDetialRsp;

//获得商家详情及商家类型 
public class GetMerchatDetialReq extends BaseBeanReq<GetMerchantDetialRsp> {

	public Object merchantid;
	/**
	 * Picture sizes default to a boxed 0; merchantid and userid start null.
	 */
	public Object picwidth = 0;
	public Object picheight = 0;
	public Object userid;
	
	@Override
	public String myAddr() {
		return  GetData.GetMerchantDetial;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMerchantDetialRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMerchantDetialRsp>>(){};
	}


}
