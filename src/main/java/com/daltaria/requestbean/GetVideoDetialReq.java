/*
 * Describes a request for one video's details: myAddr returns the GetData.GetVideoDetial address
 * and myTypeReference the full generic reply type, BaseBeanRsp<GetVideoDetialRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetVideoDetialRsp;

public class GetVideoDetialReq extends BaseBeanReq<GetVideoDetialRsp> {
    public Object videoid;
    @Override
    public String myAddr() {
        return GetData.GetVideoDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetVideoDetialRsp>> myTypeReference() {
        // The empty braces create an anonymous subclass, which keeps the generic argument
        // available at runtime despite erasure.
        return new TypeReference<BaseBeanRsp<GetVideoDetialRsp>>() {
        };
    }
}
