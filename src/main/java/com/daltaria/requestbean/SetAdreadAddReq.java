/*
 * Request carrying only userid, addressed to GetData.SetAdreadAdd, with its reply decoded as
 * BaseBeanRsp<StateSuccessRsp>, the reply type it shares with the interact and live requests.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetAdreadAddReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;
    @Override
    public String myAddr() {
        return GetData.SetAdreadAdd;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
