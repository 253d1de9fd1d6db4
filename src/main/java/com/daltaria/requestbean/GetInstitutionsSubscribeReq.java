/*
 * Four public Object fields sit beside overrides returning the literal
 * "get.institutions.subscribe" and a fastjson type token for
 * BaseBeanRsp<GetInstitutionsSubscribeRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsSubscribeRsp;

public class GetInstitutionsSubscribeReq extends BaseBeanReq<GetInstitutionsSubscribeRsp> {
    public Object picwidth;
    public Object picheight;
    public Object userid;
    public Object topnum;

    @Override
    public String myAddr() {
        return "get.institutions.subscribe";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsSubscribeRsp>> myTypeReference() {
        // The empty anonymous body is what makes the full generic type readable at runtime.
        return new TypeReference<BaseBeanRsp<GetInstitutionsSubscribeRsp>>() {
        };
    }
}
