/*
 * Request for a change to a user's collection. Three fields hold the item, the user and the type,
 * myAddr returns GetData.UpdateMemberCollection, and myTypeReference types the reply as
 * BaseBeanRsp of SmsSendcodeRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 用户收藏接口
 * 
 * @Title: BeanUpdateMemberCollection.java
 * @Package com.daltaria.requestbean
 */
public class BeanUpdateMemberCollection extends
		BaseBeanReq<SmsSendcodeRsp> {
	public Object connectid;
	public Object userid;
	public Object connecttype;

	@Override
	public String myAddr() {
		return GetData.UpdateMemberCollection;
	}

	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}

}
