/*
 * Survey detail request keyed by themeid that also sends userid to the GetSurveydetial address;
 * replies are parsed as BaseBeanRsp<GetSurveyDetialRsp>.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetSurveyDetialRsp;

//调查详情
public class GetSurveyDetialReq extends BaseBeanReq<GetSurveyDetialRsp> {

	public Object themeid;
	public Object userid;
	

	@Override
	public String myAddr() {
		return  GetData.GetSurveydetial;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSurveyDetialRsp>> myTypeReference() {
		// A new anonymous TypeReference is created on each call.
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetSurveyDetialRsp>>(){};
	}




}
