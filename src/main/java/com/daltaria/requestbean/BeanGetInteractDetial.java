/*
 * Detail request for a sourceid and a userid. myAddr returns the GetData.SetInteractDetialList
 * constant, replies parse as BaseBeanRsp<GetInteractDetialBean>, and both fields start null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractDetialBean;

public class BeanGetInteractDetial extends BaseBeanReq<GetInteractDetialBean>{

	public Object sourceid;
	public Object userid;
	@Override
	public String myAddr() {
		return GetData.SetInteractDetialList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetInteractDetialBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetInteractDetialBean>>(){};
	}
	
}
