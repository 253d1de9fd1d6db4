/*
 * Registration request holding a mobile number, the SMS code with its key SN, a password and a
 * referralcode, addressed to GetData.SetMemberRegister; replies decode to
 * BaseBeanRsp<SmsSendcodeRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

public class SetMemberRegisterReq extends BaseBeanReq<SmsSendcodeRsp> {
    public Object mobile;//用户手机号码
    public Object SN;//验证码key
    public Object code;//短信验证码
    public Object password;//注册密码
    /**
     * referralcode defaults to null, like every field here.
     */
    public Object referralcode;

    @Override
    public String myAddr() {
        return GetData.SetMemberRegister;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }
}
