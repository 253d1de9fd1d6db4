/*
 * Requests the header-picture news list using topnum and the column, place and gallery fields,
 * with picture sizes passed on as given.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetNewsPictureRsp;

//头图更多新闻列表
public class GetNewsPictureReq extends BaseBeanReq<GetNewsPictureRsp> {


	public Object coulmntype;
	public Object place;
	public Object topnum;
	public Object gallery;
	/**
	 * No defaults here, unlike GetMerchanttuanListReq, which starts its sizes at 0.
	 */
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {
		return  GetData.GetNewsPicture;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsPictureRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsPictureRsp>>(){};
	}




}
