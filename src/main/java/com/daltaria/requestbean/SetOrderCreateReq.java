/*
 * Collects what an order needs, such as buyer, merchant, payment and delivery choices, receiver
 * details, a remark and an order type, for the GetData.SetOrderCreate endpoint. The reply is
 * decoded as BaseBeanRsp<GetOrderCreatRsp>. The nested product class describes one line item, but
 * products is typed Object, so nothing here makes it hold product entries.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOrderCreatRsp;

/**
 * 创建订单
 * 
 * 
 */
public class SetOrderCreateReq extends BaseBeanReq<GetOrderCreatRsp> {

	/**
	 * 用户id
	 */
	public  Object userid;
	/**
	 * 商家id
	 */
	public  Object merchantid;
	/**
	 * 所需配置
	 */
	public  Object configneeid;
	/**
	 * 支付图标 1是支付宝，2是微信，3是 实体卡
	 */
	public  Object paycode;
	/**
	 * 商品id，数量，规格
	 */
	public  Object products;
	/**
	 * 配送方式（1自提,2送货上门）
	 */
	public  Object deliverycode;
	/**
	 * 收货人姓名
	 */
	public  Object receivename;
	/**
	 * 收货地址
	 */
	public  Object receiveaddress;
	/**
	 * 收货电话
	 */
	public  Object usermobile;
	/**
	 * 买家留言
	 */
	public  Object remark;
	/**
	 * 餐饮订单100,商超订单101,自提订单102,团购订单103
	 */
	public  Object ordertype;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.SetOrderCreate;
	}

	/**
	 * The anonymous subclass keeps GetOrderCreatRsp visible to fastjson at runtime.
	 */
	@Override
	public TypeReference<BaseBeanRsp<GetOrderCreatRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOrderCreatRsp>>() {
		};
	}
	
	/**
	 * Describes one line item; its fields are untyped Object and default to null. Because the
	 * class is static, instances can be built without an enclosing request.
	 */
	public static class product{
		/**
		 * 商品id
		 */
		public  Object productid;
		/**
		 * 数量
		 */
		public  Object quetity;
		/**
		 * 规格
		 */
		public  Object skuid;
	}

}
