/*
 * Holds ten public Object fields, the most of any class here, and overrides the hooks to give
 * GetData.GetInteractList as the address and a type token for BaseBeanRsp<GetInteractListRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractListRsp;

public class GetInteractListReq extends BaseBeanReq<GetInteractListRsp> {
    /**
     * Each field defaults to null, and nothing in this class checks whether one has been assigned.
     */
    public Object searchkey;
    public Object sourceid;
    public Object sourcetype;
    public Object topicid;
    public Object ownerid;
    public Object userid;
    public Object picwidth;
    public Object picheight;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetInteractList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractListRsp>>() {
        };
    }
}
