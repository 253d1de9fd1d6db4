/*
 * Builds the request for a merchant's group-buy goods list, pointing at the getMerchantTuanList
 * constant and parsing the reply into BaseBeanRsp of GetMerchanttuanListRsp.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetMerchanttuanListRsp;

//获得指定商家的团购商品列表
public class GetMerchanttuanListReq extends BaseBeanReq<GetMerchanttuanListRsp> {

	public Object merchantid;
	public Object topnum;
	public Object coulmntype;
	/**
	 * Boxed defaults: place starts at -1 and both picture sizes start at 0, while the other fields
	 * stay null until set.
	 */
	public Object place = -1;
	public Object picwidth = 0;
	public Object picheight = 0;
	public Object goodsid;

	@Override
	public String myAddr() {
		return  GetData.getMerchantTuanList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMerchanttuanListRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetMerchanttuanListRsp>>(){};
	}

}
