/*
 * Logistics request keyed only by ordersid, with no userid field. It uses
 * GetOnlineshopData.GetOnlineshopOrderLogistics, parses BaseBeanRsp<GetOnlineshopOrderLogistics>,
 * and siteid is a preset int.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopOrderLogistics;

/**
 * @描述    :物流信息 根据订单ID获取物流信息(订单状态为已发货或付款)
 */
public class BeanGetOnlineshopOrderLogistics extends BaseBeanReq<GetOnlineshopOrderLogistics> {
	public Object ordersid;// 订单ID
	public int siteid=10006;
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopOrderLogistics;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopOrderLogistics>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopOrderLogistics>>(){};
	}

}
