/*
 * Request for claiming a red packet for a user. myAddr returns the GetOnlineshopData endpoint key,
 * and myTypeReference returns the reply type BaseBeanRsp of SetOnlineshopRedpacketdetail.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopRedpacketdetail;

/**
 * 电商 ：领取我的红包接口
 * 
 */

public class BeanSetOnlineshopRedpacketdetail extends
		BaseBeanReq<SetOnlineshopRedpacketdetail> {
	public Object siteid = 10006;
	public Object userid;
	public Object rpid;

	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopRedpacketdetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopRedpacketdetail>> myTypeReference() {
		// The empty braces create an anonymous subclass, which fastjson needs so the generic type
		// argument survives erasure.
		return new TypeReference<BaseBeanRsp<SetOnlineshopRedpacketdetail>>() {
		};
	}
}
