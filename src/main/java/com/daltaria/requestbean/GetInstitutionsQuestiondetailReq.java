/*
 * One public Object field, the literal address "get.institutions.questiondetail" and a type token
 * for BaseBeanRsp<GetInstitutionsQuestiondetailRsp> make up the whole class.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsQuestiondetailRsp;

public class GetInstitutionsQuestiondetailReq extends BaseBeanReq<GetInstitutionsQuestiondetailRsp> {

    /**
     * Null until a caller assigns it; being Object, it takes any value type.
     */
    public Object questionid;

    @Override
    public String myAddr() {
        return "get.institutions.questiondetail";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>>() {};
    }
}
