/*
 * Red-packet request for one rpid and userid, addressed by
 * GetOnlineshopData.GetOnlineshopRedpacketdetail and parsed as
 * BaseBeanRsp<GetOnlineshopRedpacketdetail>. siteid is a preset primitive int, and the other
 * fields start null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopRedpacketdetail;

/**
 * 红包详情获取，领取红包
 */
public class BeanGetOnlineshopRedpacketdetail extends BaseBeanReq<GetOnlineshopRedpacketdetail>
{
	public int siteid = 10006;

	public Object rpid;
	public Object userid;


	@Override
	public String myAddr()
	{
		return GetOnlineshopData.GetOnlineshopRedpacketdetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopRedpacketdetail>> myTypeReference()
	{
		return new TypeReference<BaseBeanRsp<GetOnlineshopRedpacketdetail>>(){};
	}
}
