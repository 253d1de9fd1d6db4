/*
 * Five public Object fields accompany overrides giving GetData.GetLiveSpeak as the address and a
 * type token for BaseBeanRsp<GetLiveSpeakRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveSpeakRsp;

public class GetLiveSpeakReq extends BaseBeanReq<GetLiveSpeakRsp> {

    /**
     * All five default to null; nothing in this class requires any to be set.
     */
    public Object liveid;
    public Object lastspeaktime;
    public Object orderby;
    public Object type;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetLiveSpeak;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetLiveSpeakRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetLiveSpeakRsp>>() {
        };
    }
}
