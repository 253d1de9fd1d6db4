/*
 * Gathers eight public Object fields and overrides the hooks to return the literal
 * "get.institutions.list" and a fastjson type token for BaseBeanRsp<GetInstitutionsListRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsListRsp;

public class GetInstitutionsListReq extends BaseBeanReq<GetInstitutionsListRsp> {

    /**
     * All eight fields start as null; names are kept exactly as written, including their mixed
     * letter case.
     */
    public Object userid;
    public Object cid;
    public Object name;
    public Object pageIndex;
    public Object pagesize;
    public Object ishot;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return "get.institutions.list";
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsListRsp>>() {};
    }
}
