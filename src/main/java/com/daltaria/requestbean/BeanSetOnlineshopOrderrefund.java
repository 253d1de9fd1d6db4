/*
 * Request for an order refund. The fields hold the refund values, myAddr returns the
 * GetOnlineshopData key for the call, and myTypeReference gives the generic reply type BaseBeanRsp
 * of SetOnlineshopOrderrefund.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopOrderrefund;

/**
 * 电商 ：申请退款接口
 * 
 */

public class BeanSetOnlineshopOrderrefund extends
		BaseBeanReq<SetOnlineshopOrderrefund> {
	/**
	 * Preset to 10006; the other four fields stay null until a caller sets them.
	 */
	public Object siteid = 10006;
	public Object uid;
	public Object orderid;
	public Object appremark;
	public Object money;

	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopOrderrefund;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopOrderrefund>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopOrderrefund>>() {
		};
	}
}
