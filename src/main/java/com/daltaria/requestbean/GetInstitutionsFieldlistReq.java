/*
 * Returns the fixed address "get.institutions.fieldlist" and a fastjson type token for
 * BaseBeanRsp<GetInstitutionsFieldlistRsp>; it declares no fields.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsFieldlistRsp;

public class GetInstitutionsFieldlistReq extends BaseBeanReq<GetInstitutionsFieldlistRsp>{

    @Override
    public String myAddr() {
        return "get.institutions.fieldlist";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsFieldlistRsp>> myTypeReference() {
        // A new token is built on each call, and the trailing {} keeps the nested generic type
        // recoverable.
        return new TypeReference<BaseBeanRsp<GetInstitutionsFieldlistRsp>>(){};
    }
}
