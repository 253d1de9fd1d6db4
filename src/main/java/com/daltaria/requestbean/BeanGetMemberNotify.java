/*
 * Paged notification request for a userid, using camel-case pageIndex and pageSize. It is
 * addressed by GetData.GetMemberNotify and parsed as BaseBeanRsp<GetMemberNotify>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberNotify;

public class BeanGetMemberNotify extends BaseBeanReq<GetMemberNotify>{
	public Object pageIndex;
	public Object pageSize;
	public Object userid;
	@Override
	public String myAddr() {
		return GetData.GetMemberNotify;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetMemberNotify>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberNotify>>(){};
	}
	
}
