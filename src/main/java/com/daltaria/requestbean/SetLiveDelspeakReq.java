/*
 * Request identifying one speak entry of a live session by liveid and speakid, plus the acting
 * user and usertype, addressed to GetData.SetLiveDelspeak with the reply type
 * BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetLiveDelspeakReq extends BaseBeanReq<StateSuccessRsp>   {
    /**
     * This fixed version id takes effect only if BaseBeanReq makes this class Serializable.
     */
    private static final long serialVersionUID = 1L;
    public Object userid;
    public Object usertype; // 0普通用户1直播帮手
    public Object liveid;
    public Object speakid;
    @Override
    public String myAddr() {
        return GetData.SetLiveDelspeak;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }

}
