/*
 * Three public Object fields go with the GetData.GetLiveOnline address, and the token hook yields
 * BaseBeanRsp<GetLiveOnlineRsp> for fastjson.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveOnlineRsp;

public class GetLiveOnlineReq extends BaseBeanReq<GetLiveOnlineRsp> {

    /**
     * Null until set, like the two fields after it.
     */
    public Object liveid;
    public Object pageIndex;//页码
    public Object pageSize;//每页显示数量

    @Override
    public String myAddr() {
        return GetData.GetLiveOnline;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetLiveOnlineRsp>> myTypeReference() {
        // The anonymous subclass keeps the generic argument available at runtime.
        return new TypeReference<BaseBeanRsp<GetLiveOnlineRsp>>() {
        };
    }
}
