/*
 * Request for news related to one article, picked by newsid, with a row count and image width and
 * height. myAddr returns GetData.GetAboutnewsList, and the reply type is BaseBeanRsp of
 * GetNewsListRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetNewsListRsp;

/**
 * 推荐新闻列表
 *
 */

public class GetAboutnewsList extends BaseBeanReq<GetNewsListRsp> {
    public Object newsid;
    public Object rowsnumber;
    public Object picwidth;
    public Object picheight;

    @Override
    public String myAddr() {
        return GetData.GetAboutnewsList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetNewsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetNewsListRsp>>() {
        };
    }
}
