/*
 * Returns the same GetData.GetMemberLevelinfo address and BaseBeanRsp<GetMemberLevelinfo> type
 * token as GetMemberLevelinfoReq, and, like it, has no fields.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberLevelinfo;

public class GetMemberLevelinfoBean extends BaseBeanReq<GetMemberLevelinfo> {

    @Override
    public String myAddr() {
        return GetData.GetMemberLevelinfo;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberLevelinfo>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberLevelinfo>>(){};
    }
}
