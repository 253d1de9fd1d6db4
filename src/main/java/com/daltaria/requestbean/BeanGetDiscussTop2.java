/*
 * Paged request keyed by commendid, addressed by GetData.GetDiscussTop. Its reply is parsed as
 * BaseBeanRsp<GetDynamicShareListBean>, the same type the comment-support list request uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDynamicShareListBean;

public class BeanGetDiscussTop2 extends BaseBeanReq<GetDynamicShareListBean>{
	public Object commendid;
	public Object pageIndex;
	public Object pageSize;
	@Override
	public String myAddr() {
		return GetData.GetDiscussTop;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetDynamicShareListBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDynamicShareListBean>>(){};
	}

}
