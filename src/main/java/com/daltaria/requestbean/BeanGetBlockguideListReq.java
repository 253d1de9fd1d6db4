/*
 * Asks for a paged list filtered by belongsto, using GetData.GetBlockguideList as its address, and
 * parses the reply as BaseBeanRsp<GetBlockguideListRsp>. Any field left unset stays null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetBlockguideListRsp;

public class BeanGetBlockguideListReq extends BaseBeanReq<GetBlockguideListRsp>{
	public Object belongsto;
	public Object pageIndex;
	public Object pageSize;
	@Override
	public String myAddr() {
		return GetData.GetBlockguideList;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetBlockguideListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetBlockguideListRsp>>(){};
	}

}
