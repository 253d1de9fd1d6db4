/*
 * Request with no fields of its own, so beyond anything BaseBeanReq holds it only names the
 * GetSquareSupport address and the BaseBeanRsp<GetSquareSupportRsp> reply type.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetSquareSupportRsp;

//查询出所有的数量关键字为0/1/2的，查询出所有的上饶都市生活的商家/电器/服务
public class GetSquareSupportReq  extends BaseBeanReq<GetSquareSupportRsp> {
	
	
	

	@Override
	public String myAddr() {
		return  GetData.GetSquareSupport;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSquareSupportRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSquareSupportRsp>>(){};
	}




}
