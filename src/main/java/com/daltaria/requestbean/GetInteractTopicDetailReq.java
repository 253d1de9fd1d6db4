/*
 * Carries one public Object field and answers the hooks with GetData.GetInteractTopicDetail and a
 * fastjson type token for BaseBeanRsp<GetInteractTopicDetailRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractTopicDetailRsp;

public class GetInteractTopicDetailReq extends BaseBeanReq<GetInteractTopicDetailRsp> {

    /**
     * Typed Object and null by default; the caller sets it before the instance is used.
     */
    public Object id;

    @Override
    public String myAddr() {
        return GetData.GetInteractTopicDetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractTopicDetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractTopicDetailRsp>>() {
        };
    }
}
