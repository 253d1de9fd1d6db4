/*
 * Request carrying userid, institutionid and type to the literal address
 * "set.institutions.memberorder", with the reply decoded as
 * BaseBeanRsp<SetInstitutionsMemberorderRsp>; SetMediaUserorderReq reuses that reply type with
 * mediaid in place of institutionid.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInstitutionsMemberorderRsp;

public class SetInstitutionsMemberorderReq extends BaseBeanReq<SetInstitutionsMemberorderRsp> {
    public Object userid;
    public Object institutionid;
    public Object type;
    @Override
    public String myAddr() {
        return "set.institutions.memberorder";
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>>() {
        };
    }

}
