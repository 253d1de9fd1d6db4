/*
 * Describes the request for a given merchant's reviews: callers set the paging and id fields,
 * myAddr supplies the GetMerchantreplyList endpoint constant and myTypeReference supplies the
 * response type.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetMerchantreplyListRsp;

//查询出指定商家评论

public class GetMerchantreplyListReq extends BaseBeanReq<GetMerchantreplyListRsp> {

	public Object pageindex;
	public Object pagesize;
	public Object merchantid;
	public Object goodsid;

	@Override
	public String myAddr() {
		return  GetData.GetMerchantreplyList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMerchantreplyListRsp>> myTypeReference() {
		// The anonymous subclass lets fastjson keep the generic type at runtime.
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMerchantreplyListRsp>>(){};
	}




}
