/*
 * Goods-detail request for a goodsid, userid and siteid, addressed by
 * GetOnlineshopData.GetGoodsDetial and parsed as BaseBeanRsp<GetGoodsDetails>. siteid is not
 * defaulted and stays null unless set.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsDetails;

public class BeanGetGoodsDetails extends BaseBeanReq<GetGoodsDetails>{
	public Object userid;
	public Object siteid;
	public Object goodsid;
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetGoodsDetial;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetGoodsDetails>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetGoodsDetails>>(){};
	}

}
