/*
 * Request naming a speak entry by liveid and speakid, with no user field, addressed to
 * GetData.SetLiveSspeaktop and decoded as BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetLiveSpeaktopReq extends BaseBeanReq<StateSuccessRsp> {
    public Object liveid;
    public Object speakid;
    @Override
    public String myAddr() {
        // The constant name is spelled with a double s and has to match GetData exactly.
        return GetData.SetLiveSspeaktop;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
