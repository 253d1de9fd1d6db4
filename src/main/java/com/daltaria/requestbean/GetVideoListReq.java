/*
 * Request for a paged video list filtered by videoType, addressed to GetData.GetVideolist, with
 * the reply type BaseBeanRsp<GetVideoListRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetVideoListRsp;

public class GetVideoListReq extends BaseBeanReq<GetVideoListRsp> {
    /**
     * Because these fields are typed Object, callers can set the type and paging values as numbers
     * or as strings.
     */
    public Object  videoType;
    public Object pageIndex;
    public Object pageSize;


    @Override
    public String myAddr() {
        return GetData.GetVideolist;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetVideoListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetVideoListRsp>>() {
        };
    }
}
