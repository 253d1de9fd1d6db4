/*
 * Request with no fields of its own: it only supplies the GetData.GetContactUs address and a
 * TypeReference for a BaseBeanRsp<GetContactUs> reply.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetContactUs;

public class BeanGetContactUs extends BaseBeanReq<GetContactUs>{

	@Override
	public String myAddr() {
		return GetData.GetContactUs;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetContactUs>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetContactUs>>(){};
	}
	
}
