/*
 * Declares three public Object fields and overrides the hooks to give GetData.GetKeywordList and a
 * fastjson type token for BaseBeanRsp<GetKeywordListRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetKeywordListRsp;

public class GetKeywordListReq extends BaseBeanReq<GetKeywordListRsp> {

    /**
     * These default to null; any value type may be assigned since the fields are Object.
     */
    public Object isRecommend;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetKeywordList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetKeywordListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetKeywordListRsp>>() {};
    }
}
