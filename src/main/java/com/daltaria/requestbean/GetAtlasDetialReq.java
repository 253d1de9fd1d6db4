/*
 * Request for one image album's details, identified by album and news ids plus a user id. myAddr
 * returns GetData.GetAtlasDetial, and myTypeReference returns the reply type BaseBeanRsp of
 * GetAtlasDetialRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetAtlasDetialRsp;

public class GetAtlasDetialReq extends BaseBeanReq<GetAtlasDetialRsp> {
	public Object albumid; // 图集 ID
	public Object newsid; // 新闻 ID
	public Object userid;
	@Override
	public String myAddr() {
		return GetData.GetAtlasDetial;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetAtlasDetialRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetAtlasDetialRsp>>() {
		};
	}
}
