/*
 * Request carrying a collected item's id, name, type codes and thumbnail images together with the
 * userid, addressed to GetData.SetMemberCollection; replies decode to BaseBeanRsp<SmsSendcodeRsp>,
 * the same type that SetMemberRegisterReq uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

public class SetMemberCollectionReq extends BaseBeanReq<SmsSendcodeRsp> {
    public Object userid;
    public Object connectid;
    /**
     * Unlike the other fields, this one is capitalised, so any lookup by field name must use this
     * exact case.
     */
    public Object ShareCollectType;
    public Object connecttype;
    public Object otherinfotype;
    public Object connectname;
    public Object othertype;
    public Object breviaryimges;
    @Override
    public String myAddr() {
        return GetData.SetMemberCollection;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }
}
