/*
 * Paged praise list request keyed by clueid that also carries userid, sent to GetSourcePraiseList
 * and parsed as BaseBeanRsp<GetSourcePraiselistRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetSourcePraiselistRsp;

//获取点赞用户列表
public class GetSourcePraiselistReq  extends BaseBeanReq<GetSourcePraiselistRsp> {
	public Object clueid;
	public Object userid;
	/**
	 * Camel-case paging names, as in GetSourceListReq.
	 */
	public Object pageIndex;
	public Object pageSize;


	@Override
	public String myAddr() {
		return  GetData.GetSourcePraiseList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSourcePraiselistRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSourcePraiselistRsp>>(){};
	}




}
