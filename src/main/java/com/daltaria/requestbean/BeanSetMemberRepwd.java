/*
 * Request to GetData.SetMemberRepwd carrying a code and a new password; it has no phone field of
 * its own, and the reply is parsed as BaseBeanRsp<SetMemberResetPW>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberResetPW;

/**
 * 通过手机号修改用户密码
 */

public class BeanSetMemberRepwd extends BaseBeanReq<SetMemberResetPW>{
    public Object code;//验证码
    public Object newpwd;//新密码

    @Override
    public TypeReference<BaseBeanRsp<SetMemberResetPW>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberResetPW>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberRepwd;
    }
}
