/*
 * Carries paging, source, class and user values in public Object fields, so any value type or null
 * is accepted. myAddr gives GetData.GetActivestatesList, and myTypeReference gives a
 * BaseBeanRsp<GetActivestatesListBean> type.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivestatesListBean;

public class BeanGetActivestatesList extends BaseBeanReq<GetActivestatesListBean>{
	public Object pageIndex;
	public Object sourceid;
	public Object pageSize;
	public Object mainclassid;
	public Object userid;
	@Override
	public String myAddr() {
		return GetData.GetActivestatesList;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetActivestatesListBean>> myTypeReference() {
		// The empty anonymous subclass lets fastjson read the full generic type at runtime, and a
		// new instance is built on each call.
		return new TypeReference<BaseBeanRsp<GetActivestatesListBean>>(){};
	}

}
