/*
 * Request naming a comment by commentid together with the acting userid, addressed to
 * GetData.SetInteractCommentdelete, whose reply decodes to BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetInteractCommentdeleteReq extends BaseBeanReq<StateSuccessRsp> {
    public Object   commentid;
    public Object   userid;
    /**
     * Both ids default to null, and nothing here prevents the request from being built without
     * them.
     */
    @Override
    public String myAddr() {
        return GetData.SetInteractCommentdelete;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
