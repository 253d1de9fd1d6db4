/*
 * Has the same paged governor-detail shape as the LvLi variant, with governorid, option, pageIndex
 * and pageSize, but decodes replies as BaseBeanRsp<GetInstitutionsDetailNewsRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsDetailNewsRsp;

public class GetinstitutionsDatailNewReq extends BaseBeanReq<GetInstitutionsDetailNewsRsp> {

    public Object  governorid; // 条件
    public Object option;
    public Object pageIndex;
    public Object pageSize;
    @Override
    public String myAddr() {
        // Shares GetData.GetInstitutionsGovernorDetail with GetinstitutionsDatailLvLiReq, so
        // choosing between the two classes changes only the type that myTypeReference returns.
        return GetData.GetInstitutionsGovernorDetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsDetailNewsRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsDetailNewsRsp>>() {
        };
    }
}
