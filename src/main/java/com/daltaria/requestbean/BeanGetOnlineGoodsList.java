/*
 * Paged, filterable goods-list request covering type, class, place, search key, order type and
 * picture size, addressed by GetOnlineshopData.GetGoodsList. Replies parse as
 * BaseBeanRsp<GetOnlineGoodsList>, and only siteid is preset.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineGoodsList;

public class BeanGetOnlineGoodsList extends BaseBeanReq<GetOnlineGoodsList>{
	public Object goodstype;
	public Object classid;
	public Object place;
	public Object searchkey;
	public Object pagesize;
	public Object pageindex;
	public Object ordertype;
	public Object picwidth;
	public Object picheight;
	/**
	 * Because the field is an Object, this default is a boxed Integer and can be replaced or set
	 * to null.
	 */
	public Object siteid=10006;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetGoodsList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineGoodsList>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineGoodsList>>(){};
	}

}
