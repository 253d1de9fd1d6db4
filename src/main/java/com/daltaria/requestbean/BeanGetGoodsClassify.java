/*
 * Goods-class request for a headid with picture width and height values, addressed by
 * GetOnlineshopData.GetGoodsClass. Replies are read as BaseBeanRsp<GetGoodsClassify>, and all
 * three fields start null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsClassify;

public class BeanGetGoodsClassify extends BaseBeanReq<GetGoodsClassify>{
	public Object headid;
	public Object picwidth;
	public Object picheight;
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetGoodsClass;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetGoodsClassify>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetGoodsClassify>>(){};
	}

}
