/*
 * Request carrying a comment on the entry named by clueid, together with the commenter's userid,
 * headid and username, addressed to GetData.SetInteractComment with the reply type
 * BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetInteractCommentaddReq extends BaseBeanReq<StateSuccessRsp> {

    /**
     * clueid is the only field that identifies the entry being commented on.
     */
    public Object clueid;
    public Object userid;
    public Object headid;
    public Object username;
    public Object comment;

    @Override
    public String myAddr() {
        return GetData.SetInteractComment;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
