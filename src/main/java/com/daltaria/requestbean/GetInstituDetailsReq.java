/*
 * Request for one institution's details by its id. myAddr returns GetData.GetInstitutionsDetail,
 * and myTypeReference returns the type BaseBeanRsp of GetInstituDetailsRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstituDetailsRsp;

/**
 * 机构信息
 * 
 * 
 */

public class GetInstituDetailsReq extends BaseBeanReq<GetInstituDetailsRsp> {
	public Object id; // 机构ID

	@Override
	public String myAddr() {
		return GetData.GetInstitutionsDetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetInstituDetailsRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetInstituDetailsRsp>>() {
		};
	};
}
