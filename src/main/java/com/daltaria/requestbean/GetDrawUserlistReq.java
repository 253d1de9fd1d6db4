/*
 * Request for a user's own draw records, one page at a time, with uid naming the user. myAddr
 * returns GetData.GetDrawUserlist, and myTypeReference returns the type BaseBeanRsp of
 * GetDrawUserlistRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawUserlistRsp;

/**
 * 抽奖：查看我的抽奖记录
 * 
 */

public class GetDrawUserlistReq extends BaseBeanReq<GetDrawUserlistRsp> {
	public Object uid; // int false 用户id
	public Object pageindex; // int false 页号
	public Object pagesize; // int false 页面数量

	@Override
	public String myAddr() {
		return GetData.GetDrawUserlist;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetDrawUserlistRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDrawUserlistRsp>>() {
		};
	}
}
