/*
 * Holds a refund application (user, admin, order, amount and reason) for the
 * GetData.setOrderRefundApply endpoint, with the reply decoded as
 * BaseBeanRsp<SetOrderRefundApplyRsp>. Its field names uid and orderId are spelled differently
 * from the userid and orderid of the other order requests.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOrderRefundApplyRsp;

/**
 * 订单申请退款
 * 
 *
 */
public class SetOrderRefundApplyReq extends BaseBeanReq<SetOrderRefundApplyRsp> {
	/**
	 * 用户id
	 */
	public  Object uid;
	
//	管理员id
	public  Object admin;
	/**
	 * 订单id
	 */
	public  Object orderId;
//	退款金额
	public  Object money;
//	appremark	申请原因
	public  Object appremark;
	@Override
	public String myAddr() {
		// This constant begins with a lowercase s, unlike the other GetData keys used in these
		// requests.
		return GetData.setOrderRefundApply;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOrderRefundApplyRsp>> myTypeReference() {
		// The anonymous subclass preserves the generic reply type.
		return new TypeReference<BaseBeanRsp<SetOrderRefundApplyRsp>>() {
		};
	}
}
