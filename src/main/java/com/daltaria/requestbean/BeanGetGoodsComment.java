/*
 * Paged goods-comment request with goodsid, siteid, isimg and lower-case pagesize and pageindex,
 * addressed by GetOnlineshopData.GetGoodsComment and parsed as BaseBeanRsp<GetGoodsComments>.
 * siteid has no default here, so it stays null unless set.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsComments;

public class BeanGetGoodsComment extends BaseBeanReq<GetGoodsComments>{
	public Object goodsid;
	public Object pagesize;
	public Object pageindex;
	public Object siteid;
	public Object isimg;
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetGoodsComment;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetGoodsComments>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetGoodsComments>>(){};
	}
}
