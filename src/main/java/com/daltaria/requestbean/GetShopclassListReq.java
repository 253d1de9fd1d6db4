/*
 * Sends a single headid to the ShopclassList address and reads the reply as
 * BaseBeanRsp<GetShopclassListRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetShopclassListRsp;

//线下商家列表头部列表
public class GetShopclassListReq extends BaseBeanReq<GetShopclassListRsp> {

	/**
	 * Null until a caller sets it.
	 */
	public Object headid;
	
	@Override
	public String myAddr() {
		return  GetData.ShopclassList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetShopclassListRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetShopclassListRsp>>(){
		};
	}


}
