/*
 * Five public Object fields go with the GetData.GetInteractCommentlistv1 address, and the token
 * hook yields BaseBeanRsp<GetDiscussListRsp1>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussListRsp1;

public class GetIshowDiscussListReq extends BaseBeanReq<GetDiscussListRsp1>{

    public Object commentid;
    public Object headid;
    public Object sourceid;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetInteractCommentlistv1;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDiscussListRsp1>> myTypeReference() {
        // The anonymous subclass keeps the generic argument that erasure would otherwise drop at
        // runtime.
        return new TypeReference<BaseBeanRsp<GetDiscussListRsp1>>() {};
    }
}
