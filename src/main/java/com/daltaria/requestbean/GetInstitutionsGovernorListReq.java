/*
 * Declares four public Object fields and overrides the hooks to give
 * GetData.GetInstitutionsGovernorList as the address and a type token for
 * BaseBeanRsp<GetInstitutionsGovernorListRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsGovernorListRsp;

public class GetInstitutionsGovernorListReq extends BaseBeanReq<GetInstitutionsGovernorListRsp> {

    /**
     * Typed Object and defaulting to null, so any of the four may be left unset or given a string
     * or number.
     */
    public Object pageIndex;
    public Object pageSize;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetInstitutionsGovernorList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsGovernorListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsGovernorListRsp>>(){};
    }
}
