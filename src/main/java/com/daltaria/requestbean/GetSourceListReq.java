/*
 * Paged request to the GetSourceList address that carries sourcetype and a searchkey and is parsed
 * as BaseBeanRsp<GetSourceListRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetSourceListRsp;

//爆料列表、收藏列表、我的爆料
public class GetSourceListReq extends BaseBeanReq<GetSourceListRsp> {

	public Object pageIndex;
	public Object pageSize;
	public Object sourcetype ;
	/**
	 * Left null when the caller gives none.
	 */
	public Object searchkey;
	

	@Override
	public String myAddr() {
		return  GetData.GetSourceList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSourceListRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSourceListRsp>>(){};
	}




}
