/*
 * Instructions request selected by an int type, addressed by
 * GetOnlineshopData.GetOnlineshopInstructions and parsed as
 * BaseBeanRsp<GetOnlineshopInstructionsBean>. Both fields are primitives, so type is 0 unless set.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopInstructionsBean;

public class BeanGetOnlineshopInstructions extends BaseBeanReq<GetOnlineshopInstructionsBean>{
	public int type;
	public int siteid=10006;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopInstructions;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopInstructionsBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopInstructionsBean>>(){};
	}
}
