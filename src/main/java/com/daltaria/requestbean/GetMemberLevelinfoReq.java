/*
 * Supplies the GetData.GetMemberLevelinfo address and a fastjson type token for
 * BaseBeanRsp<GetMemberLevelinfo>, matching GetMemberLevelinfoBean apart from its explicit
 * constructor.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberLevelinfo;

public class GetMemberLevelinfoReq extends BaseBeanReq<GetMemberLevelinfo>{

    /**
     * This constructor does nothing beyond the implicit super() call.
     */
    public GetMemberLevelinfoReq()
    {

    }

    @Override
    public String myAddr() {
        return GetData.GetMemberLevelinfo;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberLevelinfo>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberLevelinfo>>(){};
    }
}
