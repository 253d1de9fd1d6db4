/*
 * Rule-text request for GetData.GetMemberIntegralrole, carrying a uid and the isgold switch
 * described in its own comment. Replies parse as BaseBeanRsp<GetMemberIntegralroleBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberIntegralroleBean;

public class BeanGetMemberIntegralrole extends BaseBeanReq<GetMemberIntegralroleBean>
{
	public Object isgold;//1-金元規則說明，其他-金元到積分規則說明
	/**
	 * The user is named uid here, not userid as in the sibling beans.
	 */
	public Object uid;
	@Override
    public String myAddr()
    {
        return GetData.GetMemberIntegralrole;
    }
	@Override
	public TypeReference<BaseBeanRsp<GetMemberIntegralroleBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberIntegralroleBean>>(){};
	}
}
