/*
 * Sends merchantid and sn to GetData.SetConponcheck and parses the reply as
 * BaseBeanRsp<SmsSendcodeRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

public class BeanSetCouponCheck extends BaseBeanReq<SmsSendcodeRsp>{
    /**
     * Both fields stay null unless assigned, since no default is provided.
     */
    public Object merchantid;//商家id
    public Object sn;//验证码


    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetConponcheck;
    }
}
