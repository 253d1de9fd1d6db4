/*
 * Request carrying a user's speak content for a live session, with liveid, userid and headid,
 * addressed to GetData.SetLiveSpeak; unlike SetLiveMasterspeakReq, it has only a content field and
 * no media fields.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetLiveSpeakReq extends BaseBeanReq<StateSuccessRsp> {
    public Object liveid;
    public Object userid;
    public Object content;
    public Object headid;
    @Override
    public String myAddr() {
        return GetData.SetLiveSpeak;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
