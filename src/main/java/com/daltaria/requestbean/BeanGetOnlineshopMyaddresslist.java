/*
 * Address-list request for a userid with an optional isdefault flag, addressed by
 * GetOnlineshopData.GetOnlineshopMyaddresslist and parsed as
 * BaseBeanRsp<GetOnlineshopMyaddresslist>. siteid is a preset Object that can still be replaced or
 * cleared.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyaddresslist;

public class BeanGetOnlineshopMyaddresslist extends BaseBeanReq<GetOnlineshopMyaddresslist>{
	public Object userid;
	public Object isdefault;//isdefault=1时为获取默认地址
	public Object siteid=10006;
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyaddresslist;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyaddresslist>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyaddresslist>>(){};
	}

}
