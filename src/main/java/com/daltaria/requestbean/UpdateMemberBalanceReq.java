/*
 * Sends a user id and a top-up amount to GetData.UpdateMemberBalance and reads the reply as
 * BaseBeanRsp<StateSuccessRsp>. Because account is an untyped Object, no numeric format or range
 * is enforced here.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 *会员余额充值
 * 
 * 
 */
public class UpdateMemberBalanceReq extends
		BaseBeanReq<StateSuccessRsp> {
	
	/**
	 * userid	用户id
	 */
	public  Object  userid;
	
	/**
	 * 金额
	 */
	public  Object account;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.UpdateMemberBalance;
	}

	/**
	 * The anonymous subclass preserves StateSuccessRsp at runtime.
	 */
	@Override
	public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
		};
	}
}
