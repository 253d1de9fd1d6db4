/*
 * Sends a news item id and a user id to the GetData.SetNewsSupport endpoint for the news support
 * or oppose call. The reply is decoded as BaseBeanRsp<SetNewsSupportRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetNewsSupportRsp;

/**
 * 资讯的支持与反对
 * 
 *
 */
public class SetNewsSupportReq extends BaseBeanReq<SetNewsSupportRsp> {

	/**
	 * 资讯id
	 */
	public Object newsid;
	/**
	 * 用户id
	 */
	public Object userid;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.SetNewsSupport;
	}

	/**
	 * The empty-bodied anonymous subclass captures BaseBeanRsp<SetNewsSupportRsp> for fastjson.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SetNewsSupportRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<SetNewsSupportRsp>>() {
		};
	}

}
