/*
 * Paged list of supports for one commentid, addressed by GetData.GetInteractCommentSupportList.
 * The reply shares the BaseBeanRsp<GetDynamicShareListBean> type with BeanGetDiscussTop2, so both
 * parse into the same bean.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDynamicShareListBean;

public class BeanGetInteractDynamicCommentSupportList extends BaseBeanReq<GetDynamicShareListBean>{
	public Object pageIndex;
	public Object pageSize;
	public Object commentid;
	@Override
	public String myAddr() {
		return GetData.GetInteractCommentSupportList;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetDynamicShareListBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDynamicShareListBean>>(){};
	}
	
	
}
