/*
 * Topic detail request keyed by projectid, with picture width and height, sent to GetProjectDetial
 * and parsed as BaseBeanRsp<GetProjectDetialRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetProjectDetialRsp;

//专题详情
public class GetProjectDetialReq  extends BaseBeanReq<GetProjectDetialRsp> {
	public Object projectid;
	public Object picwidth;
	public Object picheight;


	@Override
	public String myAddr() {
		return  GetData.GetProjectDetial;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetProjectDetialRsp>> myTypeReference() {
		// The anonymous subclass holds the generic argument so that the nested response type
		// survives erasure.
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetProjectDetialRsp>>(){};
	}




}
