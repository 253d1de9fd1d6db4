/*
 * Request for a merchant's details in the lucky-draw section, selected by MerchantID. myAddr
 * returns GetData.GetDrawShopdetail, and myTypeReference returns the reply type BaseBeanRsp of
 * GetDrawShopDetailRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawShopDetailRsp;

/**
 * 抽奖：抽奖商铺接口
 *
 */

public class GetDrawShopDetailReq extends BaseBeanReq<GetDrawShopDetailRsp> {
    public Object MerchantID; // int false 商铺id

    @Override
    public String myAddr() {
        return GetData.GetDrawShopdetail;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetDrawShopDetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDrawShopDetailRsp>>() {
        };
    }
}
