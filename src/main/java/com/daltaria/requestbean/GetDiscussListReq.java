/*
 * Request for a page of follow-up posts on a news item, optionally limited to hot posts. myAddr
 * returns GetData.GetDiscussList, and myTypeReference returns the type BaseBeanRsp of
 * GetDiscussListRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussListRsp;

public class GetDiscussListReq extends BaseBeanReq<GetDiscussListRsp> {
	public Object newsid; // 新闻id
	public Object headid; // 新闻跟帖的id，获取回复时传
	public Object ishot; // 是否取rparticipae>=10的热门跟帖0(否);1(是)
	public Object pageIndex; // 第几页
	public Object pageSize; // 每页多少条
	@Override
	public String myAddr() {
		return GetData.GetDiscussList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetDiscussListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDiscussListRsp>>() {
		};
	}
}
