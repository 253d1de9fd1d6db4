/*
 * Describes one shipping-address operation request. The public fields hold the address values, and
 * myAddr returns the GetOnlineshopData endpoint key. myTypeReference returns the full generic type
 * BaseBeanRsp of SetOnlineshopMyaddressdetail, which a caller can use to read the reply.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopMyaddressdetail;

/**
 * 电商 ：收货地址操作接口
 * 
 */

public class BeanSetOnlineshopMyaddressdetail extends
		BaseBeanReq<SetOnlineshopMyaddressdetail> {
	/**
	 * Starts at 10006 and keeps that value unless a caller assigns another; every other field
	 * starts as null.
	 */
	public Object siteid = 10006;
	public Object userid;
	public Object addressid;
	public Object province;
	public Object city;
	public Object county;
	public Object address;
	public Object isdefault;
	public Object mobilephone;
	public Object provinceid;
	public Object cityid;
	public Object countyid;
	public Object receivename;

	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopMyaddressdetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopMyaddressdetail>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopMyaddressdetail>>() {
		};
	}
}
