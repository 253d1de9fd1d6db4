/*
 * Carries a user id and an order id to the GetData.SetOrderDelete endpoint and reads the reply as
 * BaseBeanRsp<SmsSendcodeRsp>. SetOnlineshopOrderdeleteReq uses GetOnlineshopData instead.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 删除订单
 * 
 * 
 */
public class SetOrderDeleteReq extends BaseBeanReq<SmsSendcodeRsp> {
	/**
	 * 用户ID
	 */
	public Object userid;
	/**
	 * 订单 id
	 */
	public Object orderid;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.SetOrderDelete;
	}

	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {

		// The empty anonymous body captures the generic reply type.
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}

}
