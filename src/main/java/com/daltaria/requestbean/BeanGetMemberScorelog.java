/*
 * Paged score-log request with a type filter and a userid, using lower-case pageindex and
 * pagesize. myAddr gives GetData.GetMemberScorelog, and replies parse as
 * BaseBeanRsp<GetMemberScorelogBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberScorelogBean;

public class BeanGetMemberScorelog extends BaseBeanReq<GetMemberScorelogBean> {

	public Object pageindex;
	public Object pagesize;
	public Object type;
	public Object userid;

	@Override
	public String myAddr() {
		return GetData.GetMemberScorelog;
	}
	@Override
	public TypeReference<BaseBeanRsp<GetMemberScorelogBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberScorelogBean>>(){};
	}
	

}
