/*
 * Request carrying userid, mediaid and type to the literal address "set.media.userorder", reusing
 * the institution member-order reply type BaseBeanRsp<SetInstitutionsMemberorderRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInstitutionsMemberorderRsp;

public class SetMediaUserorderReq extends BaseBeanReq<SetInstitutionsMemberorderRsp> {
    public Object userid;
    public Object mediaid;
    public Object type;
    @Override
    public String myAddr() {
        // Like SetInstitutionsMemberorderReq, this uses a string literal rather than a GetData
        // constant.
        return "set.media.userorder";
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>>() {
        };
    }

}
