/*
 * Overrides the two hooks so one yields the fixed address "get.institutions.classlist" and the
 * other a fastjson type token for BaseBeanRsp<GetInstitutionsClasslistRsp>; no fields of its own
 * are declared.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsClasslistRsp;

public class GetInstitutionsClasslistReq extends BaseBeanReq<GetInstitutionsClasslistRsp> {

    @Override
    public String myAddr() {
        return "get.institutions.classlist";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsClasslistRsp>> myTypeReference() {
        // The empty {} body creates an anonymous subclass, which lets fastjson read the full
        // generic type at runtime.
        return new TypeReference<BaseBeanRsp<GetInstitutionsClasslistRsp>>() {};
    }
}
