/*
 * Declares the same four fields as GetInstitutionsInfodetailReq and reuses its response type
 * GetInstitutionsInfodetailRsp, but returns the literal address "get.media.infodetail".
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsInfodetailRsp;

public class GetMediaInfodetailReq extends BaseBeanReq<GetInstitutionsInfodetailRsp> {

    public Object infoid;
    public Object userid;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return "get.media.infodetail";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>> myTypeReference() {
        // The anonymous subclass keeps the generic argument that erasure would otherwise drop.
        return new TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>>(){};
    }
}
