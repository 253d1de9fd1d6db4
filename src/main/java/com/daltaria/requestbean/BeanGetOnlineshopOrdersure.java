/*
 * Order-confirmation request carrying a userid, an addressid and a products value, addressed by
 * GetOnlineshopData.GetOnlineshopOrdersure and parsed as BaseBeanRsp<GetOnlineshopOrdersure>.
 * siteid is a preset Object.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopOrdersure;

public class BeanGetOnlineshopOrdersure extends BaseBeanReq<GetOnlineshopOrdersure> {
	public Object userid;
	public Object siteid=10006;
	public Object products;//产品json，示例如下：[{"ID":1930,"Amount":1}]
	public Object addressid;//地址ID

	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopOrdersure;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopOrdersure>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopOrdersure>>(){};
	}

}
