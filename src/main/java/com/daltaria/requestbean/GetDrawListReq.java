/*
 * Request for a page of lucky-draw events, with image sizes. myAddr returns GetData.GetDrawList,
 * and myTypeReference returns the reply type BaseBeanRsp of GetDrawListRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawListRsp;

/**
 * 抽奖：抽奖列表接口
 *
 */

public class GetDrawListReq extends BaseBeanReq<GetDrawListRsp> {
    /**
     * Written in lower case here, unlike pageIndex in list requests such as GetActivityListReq.
     */
    public Object pageindex;    // int false 页号
    public Object pagesize;     // int false 页面数量

    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetDrawList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDrawListRsp>>() {
        };
    }
}
