/*
 * Five public Object fields accompany overrides returning the GetData.GetInteractTopiclist address
 * and a type token for BaseBeanRsp<GetInteractTopiclistRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractTopiclistRsp;

public class GetInteractTopiclistReq extends BaseBeanReq<GetInteractTopiclistRsp> {

    /**
     * All five start out null; being Object, each can hold a string, a number or a boolean.
     */
    public Object ishot;
    public Object searchkey;
    public Object orderkey;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetInteractTopiclist;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractTopiclistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractTopiclistRsp>>() {
        };
    }
}
