/*
 * Fieldless request that pairs the GetData.GetDeliveryWay address with a TypeReference parsing
 * replies as BaseBeanRsp<GetDeliveryWayBean>, so it carries no request values.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDeliveryWayBean;

public class BeanGetDeliveryWay extends BaseBeanReq<GetDeliveryWayBean>{

	@Override
	public String myAddr() {
		return GetData.GetDeliveryWay;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetDeliveryWayBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDeliveryWayBean>>(){};
	}
	
}
