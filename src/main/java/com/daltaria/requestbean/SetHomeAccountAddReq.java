/*
 * Request pairing a member's userid with a roleid, addressed to GetData.SetHomeaccountAdd; its
 * reply decodes to BaseBeanRsp<SmsSendcodeBean>, the same reply type that SetHomerelationAddReq
 * uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;

public class SetHomeAccountAddReq extends BaseBeanReq<SmsSendcodeBean> {

    public Object userid; // 会员id
    public Object roleid;
    @Override
    public String myAddr() {
        return GetData.SetHomeaccountAdd;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }
}
