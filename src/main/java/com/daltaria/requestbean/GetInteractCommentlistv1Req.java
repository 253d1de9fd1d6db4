/*
 * Pairs four public Object fields with the GetData.GetInteractCommentListv1 address and a type
 * token for BaseBeanRsp<GetInteractCommentlistv1Rsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractCommentlistv1Rsp;

public class GetInteractCommentlistv1Req extends BaseBeanReq<GetInteractCommentlistv1Rsp> {

    /**
     * These default to null; because they are Object, integers or strings can be assigned without
     * conversion.
     */
    public Object pageIndex;
    public Object pageSize;
    public Object commentid;
    public Object sourceid;

    @Override
    public String myAddr() {
        return GetData.GetInteractCommentListv1;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractCommentlistv1Rsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractCommentlistv1Rsp>>() {};
    }
}
