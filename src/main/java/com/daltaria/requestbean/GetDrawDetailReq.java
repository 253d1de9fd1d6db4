/*
 * Request for one lucky-draw event, selected by DrawId. myAddr returns GetData.GetDrawDetail, and
 * myTypeReference returns the reply type BaseBeanRsp of GetDrawDetailRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawDetailRsp;

/**
 * 抽奖：抽奖活动信息接口
 *
 */

public class GetDrawDetailReq extends BaseBeanReq<GetDrawDetailRsp> {
    /**
     * Unlike drawid in GetDrawLuckReq, this field name begins with a capital letter.
     */
    public Object DrawId; // int false 抽奖活动id

    @Override
    public String myAddr() {
        return GetData.GetDrawDetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawDetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDrawDetailRsp>>() {
        };
    }
}
