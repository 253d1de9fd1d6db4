/*
 * Paged request for an institution's info list, optionally filtered by isrecommend and carrying
 * picture dimensions, with replies decoded as BaseBeanRsp<GetinstitutionsInfolistRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetinstitutionsInfolistRsp;

public class GetinstitutionsInfolistReq extends BaseBeanReq<GetinstitutionsInfolistRsp> {
    public Object institutionid;
    public Object isrecommend;
    /**
     * pagesize and pageindex are lowercase here, unlike the camel-case pageIndex and pageSize in
     * other requests of this package.
     */
    public Object pagesize;
    public Object pageindex;
    public Object picwidth;
    public Object picheight;
    @Override
    public String myAddr() {
        // The address is a string literal here rather than a GetData constant, so a change to
        // GetData does not reach it.
        return "get.institutions.infolist";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetinstitutionsInfolistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetinstitutionsInfolistRsp>>() {
        };
    }
}
