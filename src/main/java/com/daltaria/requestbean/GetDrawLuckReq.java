/*
 * Request for one draw attempt by a user on a given event; it also carries a phone's unique number
 * in UUID. myAddr returns GetData.GetDrawLuck, and myTypeReference returns the type BaseBeanRsp of
 * GetDrawLuckRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawLuckRsp;

/**
 * 抽奖：抽奖接口
 *
 */

public class GetDrawLuckReq extends BaseBeanReq<GetDrawLuckRsp> {
    public Object userid; // int false 用户id
    public Object UUID; // string false 手机唯一编号
    public Object drawid; // int false 抽奖活动id

    @Override
    public String myAddr() {
        return GetData.GetDrawLuck;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawLuckRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDrawLuckRsp>>() {
        };
    }
}
