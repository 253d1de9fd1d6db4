/*
 * Four public Object fields plus the literal address "get.institutions.infodetail" and a type
 * token for BaseBeanRsp<GetInstitutionsInfodetailRsp>; GetMediaInfodetailReq repeats these fields
 * and this response type.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsInfodetailRsp;

public class GetInstitutionsInfodetailReq extends BaseBeanReq<GetInstitutionsInfodetailRsp> {

    public Object infoid;
    public Object userid;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return "get.institutions.infodetail";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>> myTypeReference() {
        // The anonymous subclass keeps the generic argument that erasure would otherwise drop.
        return new TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>>() {
        };
    }
}
