/*
 * Holds two public Object fields and answers the hooks with GetData.GetLiveFlowers and a type
 * token for BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class GetLiveFlowersReq extends BaseBeanReq<StateSuccessRsp> {

    /**
     * Both fields are null until a caller assigns them, and nothing here checks them.
     */
    public Object liveid;
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetLiveFlowers;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
