/*
 * Paged request for one governor's entries selected by option, addressed to
 * GetData.GetInstitutionsGovernorDetail, with replies decoded as
 * BaseBeanRsp<GetInstitutionsDetailLvLiRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsDetailLvLiRsp;

public class GetinstitutionsDatailLvLiReq extends BaseBeanReq< GetInstitutionsDetailLvLiRsp> {

    public Object  governorid; // 条件
    public Object option;
    public Object pageIndex;
    public Object pageSize;
    @Override
    public String myAddr() {
        // GetinstitutionsDatailNewReq has the same fields and returns this same address, so the
        // two classes differ only in their reply type.
        return GetData.GetInstitutionsGovernorDetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsDetailLvLiRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsDetailLvLiRsp>>() {
        };
    }
}
