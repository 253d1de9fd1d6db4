/*
 * Five public Object fields travel with the GetData.GetMembercollection address, and the token
 * hook yields BaseBeanRsp<GetMemberCollectionRsp> for fastjson.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberCollectionRsp;

public class GetMemberCollectionReq extends BaseBeanReq<GetMemberCollectionRsp>{

    /**
     * Each starts as null; being Object, any value type can be assigned.
     */
    public Object userid;
    public Object collectiontype;
    public Object pagesize;
    public Object sourceid;
    public Object pageindex;

    @Override
    public String myAddr() {
        return GetData.GetMembercollection;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberCollectionRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberCollectionRsp>>(){};
    }
}
