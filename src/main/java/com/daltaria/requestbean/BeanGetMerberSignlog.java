/*
 * Carries a single userid for the GetData.GetMerberSignlog address and reads the reply as
 * BaseBeanRsp<GetMerberSignlog>. The field starts null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMerberSignlog;

public class BeanGetMerberSignlog extends BaseBeanReq<GetMerberSignlog>{
	public Object userid;
	@Override
	public String myAddr() {
		return GetData.GetMerberSignlog;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMerberSignlog>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMerberSignlog>>(){};
	}
	
}
