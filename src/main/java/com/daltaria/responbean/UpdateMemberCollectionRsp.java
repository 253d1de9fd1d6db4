/*
 * A request bean despite its name. The three Object fields are its parameters, myAddr returns the
 * GetData endpoint, and the anonymous TypeReference lets fastjson parse the reply as
 * BaseBeanRsp<SmsSendcodeRsp> with its generic type kept.
 */
package com.daltaria.responbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.BaseBeanReq;

public class UpdateMemberCollectionRsp extends BaseBeanReq<SmsSendcodeRsp>{

	public Object userid;
	public Object connecttype;
	public Object connectid;
	
	
	@Override
	public String myAddr() {
		return GetData.UpdateMemberCollection;
	}
	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {};
	}
}
