/*
 * Request for a vote's details that carries user and vote ids plus a picture width and height,
 * addressed to GetData.GetVoteDetial with the reply type BaseBeanRsp<GetVoteDetialRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetVoteDetialRsp;

public class GetVoteDetialReq extends BaseBeanReq<GetVoteDetialRsp> {
    public Object userid;
    public Object voteid;
    /**
     * picwidth and picheight stay null unless the caller sets them.
     */
    public Object picwidth;
    public Object picheight;
    @Override
    public String myAddr() {
        return GetData.GetVoteDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetVoteDetialRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetVoteDetialRsp>>() {
        };
    }
}
