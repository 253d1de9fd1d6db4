/*
 * Ad-list request for an adtype and a userid, addressed by GetOnlineshopData.GetAdList and parsed
 * as BaseBeanRsp<GetOnlineShopAdList>. siteid comes preset as an Object.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineShopAdList;

public class BeanGetOnlineshopAdList extends BaseBeanReq<GetOnlineShopAdList>{
	public Object adtype;
	public Object userid;
	public Object siteid=10006;//固定 手机端获取10006	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetAdList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineShopAdList>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineShopAdList>>(){};
	}

}
