/*
 * Supplies the fixed address "get.institutions.questionclass" and a type token for
 * BaseBeanRsp<GetInstitutionsQuestionclassRsp>; it has no fields.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsQuestionclassRsp;

public class GetInstitutionsQuestionclassReq extends BaseBeanReq<GetInstitutionsQuestionclassRsp>{

    @Override
    public String myAddr() {
        return "get.institutions.questionclass";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestionclassRsp>> myTypeReference() {
        // Without the {} body the token would lose its type argument to erasure and fastjson could
        // not rebuild the nested type.
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestionclassRsp>>() {
        };
    }
}
