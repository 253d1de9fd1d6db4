/*
 * Version-check request whose two fields come preset, mobiletype to 1 and versionsTypy to 0, both
 * boxed as Integer. It uses GetData.GetMobileVersion and parses BaseBeanRsp<GetMobileVersion>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMobileVersion;

public class BeanGetMobileVersion extends BaseBeanReq<GetMobileVersion>{
	public Object mobiletype = 1;
	public Object versionsTypy = 0;
	@Override
	public String myAddr() {
		return GetData.GetMobileVersion;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetMobileVersion>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMobileVersion>>(){};
	}
}
