/*
 * One-field request that carries the userid for the GetData.GetMemberMessageCheck address and
 * reads the reply as BaseBeanRsp<GetMemberMessageCheckBean>. The userid starts null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberMessageCheckBean;

public class BeanGetMemberMessageCheck extends BaseBeanReq<GetMemberMessageCheckBean>{
	public Object userid;
	@Override
	public String myAddr() {
		return GetData.GetMemberMessageCheck;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMemberMessageCheckBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberMessageCheckBean>>(){};
	}
	
	
}
