/*
 * Request keyed by DrawId, addressed to GetData.GetDrawWinner, whose reply decodes to
 * BaseBeanRsp<GetWinnerRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetWinnerRsp;

public class GetWinnerReq extends BaseBeanReq<GetWinnerRsp> {
    public Object DrawId;
    @Override
    public String myAddr() {
        return GetData.GetDrawWinner;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetWinnerRsp>> myTypeReference() {
        // The anonymous subclass records BaseBeanRsp<GetWinnerRsp>, so the nested generic type is
        // not lost to erasure.
        return new TypeReference<BaseBeanRsp<GetWinnerRsp>>() {
        };
    }
}
