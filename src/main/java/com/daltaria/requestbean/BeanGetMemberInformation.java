/*
 * Member-information request with userid, otherid and phone fields, addressed by
 * GetData.GetMemberInformation and parsed as BaseBeanRsp<GetMemberInformation>. All three fields
 * are untyped and start null.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberInformation;

public class BeanGetMemberInformation extends BaseBeanReq<GetMemberInformation>{
	public Object userid;
	public Object otherid;
	public Object phone;
	@Override
	public String myAddr() {
		return GetData.GetMemberInformation;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetMemberInformation>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberInformation>>(){};
	}
}
