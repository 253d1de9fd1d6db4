/*
 * Records a like or a share, carrying the user, operation and target types, the lead id, the user
 * name and an address to GetData.SetSourceSharePraise. The reply is read as
 * BaseBeanRsp<StateSuccessRsp>. The two type codes are plain Object values and are not checked
 * here.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * 线索分享点赞
 * 
 * 
 */
public class SetSourceSharepraiseReq extends BaseBeanReq<StateSuccessRsp> {
	/**
	 * 用户id
	 */
	public Object userid;
	/**
	 * 操作类型	1为点赞 、2为分享
	 */
	public Object operationtype;
	/**
	 * 分类类型	1-点赞类型为资讯，2-点赞类型为评论、3-点赞类型为线索
	 */
	public Object sharetype;
	/**
	 * 线索id
	 */
	public Object clueid;
	/**
	 * 用户名称
	 */
	public Object username;
	/**
	 * 地址
	 */
	public Object address;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.SetSourceSharePraise;
	}

	/**
	 * The empty anonymous subclass captures BaseBeanRsp<StateSuccessRsp> for fastjson.
	 */
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
		};
	}

}
