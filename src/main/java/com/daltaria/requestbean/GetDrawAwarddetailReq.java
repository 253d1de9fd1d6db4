/*
 * Request for one prize's details by its awardid. myAddr returns GetData.GetDrawAwarddetail, and
 * myTypeReference returns the generic reply type BaseBeanRsp of GetDrawAwarddetailRsp, kept by an
 * anonymous subclass.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawAwarddetailRsp;

/**
 * 抽奖：抽奖关联活动奖品
 *
 */

public class GetDrawAwarddetailReq extends BaseBeanReq<GetDrawAwarddetailRsp> {
    public Object awardid; // 奖品 id

    @Override
    public String myAddr() {
        return GetData.GetDrawAwarddetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawAwarddetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDrawAwarddetailRsp>>() {
        };
    }
}
