/*
 * Six public Object fields travel with the literal "get.institutions.questionlist" address, and
 * the token hook yields BaseBeanRsp<GetInstitutionsQuestionlistRsp> for fastjson.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsQuestionlistRsp;

public class GetInstitutionsQuestionlistReq extends BaseBeanReq<GetInstitutionsQuestionlistRsp>{

    /**
     * Each field defaults to null, and no check here requires any of them to be set.
     */
    public Object ischecked;
    public Object institutionid;
    public Object pageindex;
    public Object pagesize;
    public Object isrecommend;
    public Object userid;

    @Override
    public String myAddr() {
        return "get.institutions.questionlist";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestionlistRsp>>() {
        };
    }
}
