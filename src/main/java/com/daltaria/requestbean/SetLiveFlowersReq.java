/*
 * Request carrying just userid and liveid to GetData.SetLiveFlowers, with its reply decoded as
 * BaseBeanRsp<StateSuccessRsp>; the class adds no logic beyond choosing an address and a reply
 * type.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetLiveFlowersReq extends BaseBeanReq<StateSuccessRsp>{
    public Object userid;
    public Object liveid;
    @Override
    public String myAddr() {
        return GetData.SetLiveFlowers;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
