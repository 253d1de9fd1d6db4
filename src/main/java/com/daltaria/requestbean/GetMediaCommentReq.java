/*
 * Four public Object fields go with the GetData.GetMediaComment address, and the token hook
 * targets BaseBeanRsp<GetDiscussList1Rsp>, the response type GetInstitutionsComment1Req also uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussList1Rsp;

public class GetMediaCommentReq extends BaseBeanReq<GetDiscussList1Rsp> {

    public Object infotype;
    public Object infoid;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetMediaComment;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDiscussList1Rsp>> myTypeReference() {
        // The {} body lets fastjson recover the nested generic type.
        return new TypeReference<BaseBeanRsp<GetDiscussList1Rsp>>() {
        };
    }
}
