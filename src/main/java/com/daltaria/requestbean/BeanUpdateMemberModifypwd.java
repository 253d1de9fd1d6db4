/*
 * Request for changing a password. It holds a user id plus old and new password fields, myAddr
 * returns the GetData.SetMemberModifypwd key, and myTypeReference returns BaseBeanRsp of
 * SmsSendcodeBean as the reply type.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;

/**
 * 更改密码接口
 *
 */
public class BeanUpdateMemberModifypwd extends
        BaseBeanReq<SmsSendcodeBean> {
    public Object userid;
    public Object oldpwd; //旧密码
    public Object newpwd; //新密码

    @Override
    public String myAddr() {
        return GetData.SetMemberModifypwd;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }
}
