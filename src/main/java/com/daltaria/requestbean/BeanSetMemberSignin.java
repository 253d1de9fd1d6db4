/*
 * Request to GetData.SetMemberSignin with a single user id; the reply is parsed as
 * BaseBeanRsp<SetMemberSigninBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberSigninBean;

/**
 * 用户签到状态查询接口
 */

public class BeanSetMemberSignin extends BaseBeanReq<SetMemberSigninBean>{
    /**
     * Spelled UserID with capitals, unlike the userid field in the other beans here.
     */
    public Object UserID;//用户ID

    @Override
    public TypeReference<BaseBeanRsp<SetMemberSigninBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberSigninBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberSignin;
    }


}
