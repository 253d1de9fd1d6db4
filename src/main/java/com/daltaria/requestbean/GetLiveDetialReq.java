/*
 * Two public Object fields plus the GetData.GetLiveDetial address and a type token for
 * BaseBeanRsp<GetLiveDetialRsp> make up this class.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveDetialRsp;

public class GetLiveDetialReq extends BaseBeanReq<GetLiveDetialRsp> {

    public Object liveid;
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetLiveDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetLiveDetialRsp>> myTypeReference() {
        // The empty {} body keeps the full generic type readable for fastjson.
        return new TypeReference<BaseBeanRsp<GetLiveDetialRsp>>() {};
    }
}
