/*
 * Request to GetData.SetMemberOtherRegister with third-party account fields plus usermobile; the
 * reply is parsed as BaseBeanRsp<SetMemberLoginRsp>, the same type BeanSetMemberOtherlogin uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;

/**
 * 第三方注册
 */

public class BeanSetMemberOtherRegister extends BaseBeanReq<SetMemberLoginRsp>{
    public Object openid;//第三方系统的账号id
    public Object app;//第三方系统代码 App 第三方系统代码
    public Object realname;//注册名称 realname
    public Object icon;//头像地址
    /**
     * This field is what this request has beyond the four fields of BeanSetMemberOtherlogin.
     */
    public Object usermobile;//手机号

    @Override
    public TypeReference<BaseBeanRsp<SetMemberLoginRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberLoginRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberOtherRegister;
    }
}
