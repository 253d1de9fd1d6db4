/*
 * Payment request for one or more orders: the caller sets userid, orderid, paycode, description
 * and payfee, while siteid is a preset int. It is addressed by
 * GetOnlineshopData.GetOnlineshopOrderpay, and replies parse as
 * BaseBeanRsp<GetOnlineshopOrderpay>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopOrderpay;

public class BeanGetOnlineshopOrderpay  extends BaseBeanReq<GetOnlineshopOrderpay>{
	public int siteid=10006;
	public Object userid;
	public Object orderid;//ordersid多个订单ID用逗号','分隔
	public Object paycode;//0:支付宝支付，1：微信支付
	public Object description;//订单说明
	public Object payfee;//支付金额
	
	
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopOrderpay;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopOrderpay>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopOrderpay>>(){};
	}

}
