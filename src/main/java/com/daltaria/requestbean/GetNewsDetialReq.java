/*
 * Requests one news item's detail, keyed by newsid plus userid, sent to the GetNewssDetial
 * constant and parsed as BaseBeanRsp<GetNewsDetialRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetNewsDetialRsp;

public class GetNewsDetialReq extends BaseBeanReq<GetNewsDetialRsp> {

	
	public Object newsid;
	public Object userid;
	
	
	@Override
	public String myAddr() {
		return  GetData.GetNewssDetial;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsDetialRsp>> myTypeReference() {
		// The anonymous subclass keeps the generic argument for fastjson.
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsDetialRsp>>(){};
	}




}
