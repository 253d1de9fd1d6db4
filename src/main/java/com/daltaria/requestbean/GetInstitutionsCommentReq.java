/*
 * Holds six public Object fields and pairs the GetData.SetInstitutionsComment address with a type
 * token for BaseBeanRsp<SetInstitutionsCommentRsp>, the same type given as BaseBeanReq's generic
 * argument.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInstitutionsCommentRsp;

public class GetInstitutionsCommentReq extends BaseBeanReq<SetInstitutionsCommentRsp>{

    /**
     * These fields are left null by default; a caller fills in the ones the call needs before
     * using the instance.
     */
    public Object infotype;
    public Object infoid;
    public Object userid;
    public Object username;
    public Object headid;
    public Object comment;

    @Override
    public String myAddr() {
        return GetData.SetInstitutionsComment;
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>>(){};
    }
}
