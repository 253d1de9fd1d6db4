/*
 * Request to GetData.SetMemberOtherlogin with four third-party account fields; the reply is parsed
 * as BaseBeanRsp<SetMemberLoginRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;

import java.io.Serializable;

/**
 * 第三方登录
 */

public class BeanSetMemberOtherlogin extends BaseBeanReq<SetMemberLoginRsp> implements Serializable{
    /**
     * Implementing Serializable lets Java serialization handle this bean, which also needs each
     * value put into these Object fields to be serializable.
     */
    public Object openid;//第三方系统的账号id
    public Object app;//第三方系统代码 App 第三方系统代码
    public Object realname;//注册名称 realname
    public Object icon;//头像地址
    @Override
    public TypeReference<BaseBeanRsp<SetMemberLoginRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberLoginRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberOtherlogin;
    }
}
