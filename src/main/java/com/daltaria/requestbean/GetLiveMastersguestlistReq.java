/*
 * Four public Object fields sit beside overrides returning GetData.GetLiveMastersguestlist and a
 * fastjson type token for BaseBeanRsp<GetLiveMastersguestlistRsq>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveMastersguestlistRsq;

public class GetLiveMastersguestlistReq extends BaseBeanReq<GetLiveMastersguestlistRsq>{

    /**
     * Each defaults to null; being Object, a number or a string can be assigned to any of them.
     */
    public Object pageindex;
    public Object liveid;
    public Object pagesize;
    public Object mgrole;

    @Override
    public String myAddr() {
        return GetData.GetLiveMastersguestlist;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetLiveMastersguestlistRsq>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetLiveMastersguestlistRsq>>(){};
    }
}
