/*
 * Merchant lookup by brand name: shopbrandname and shopid go to GetSquareShopbrandname, and
 * replies arrive as BaseBeanRsp<GetSquareShopbrandnameRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetSquareShopbrandnameRsp;

//通过品牌名查询商家，查询出指定关键字品牌名的商家电器服务
public class GetSquareShopbrandnameReq extends BaseBeanReq<GetSquareShopbrandnameRsp> {

	
	/**
	 * Both fields start null, since neither has a default.
	 */
	public Object shopbrandname;
	public Object shopid;

	@Override
	public String myAddr() {
		return  GetData.GetSquareShopbrandname;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSquareShopbrandnameRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSquareShopbrandnameRsp>>(){};
	}




}
