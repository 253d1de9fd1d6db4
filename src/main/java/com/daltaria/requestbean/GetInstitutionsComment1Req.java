/*
 * Carries four public Object fields and answers the hooks with the GetData.GetInstitutionsComment
 * address and a type token for BaseBeanRsp<GetDiscussList1Rsp>, the response type
 * GetMediaCommentReq also uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussList1Rsp;

public class GetInstitutionsComment1Req extends BaseBeanReq<GetDiscussList1Rsp>{



    /**
     * Each field is typed Object, so numbers or strings may be assigned; each stays null until
     * set.
     */
    public Object infotype;
    public Object infoid;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetInstitutionsComment;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDiscussList1Rsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDiscussList1Rsp>>() {
        };
    }
}
