/*
 * Paged reporter ranking request that also carries userid; it imports TypeReference and
 * BaseBeanRsp rather than spelling out the fully qualified names as its siblings do.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetReporterRewardlogRsp;

//记者榜
public class GetReporterRewardlogReq extends BaseBeanReq<GetReporterRewardlogRsp> {

	/**
	 * Lower-case pageindex/pagesize, unlike the camel-case paging fields in other requests.
	 */
	public Object pageindex;
	public Object pagesize;
	public Object userid;

	@Override
	public String myAddr() {
		return  GetData.GetReporterRewardlog;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetReporterRewardlogRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetReporterRewardlogRsp>>(){};
	}




}
