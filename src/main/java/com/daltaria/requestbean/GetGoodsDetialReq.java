/*
 * Request for one discounted item's details by goodid, with a user id and image size. myAddr
 * returns GetData.GetGoodsDetial, and myTypeReference returns the reply type BaseBeanRsp of
 * GetGoodsDetialRsp.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsDetialRsp;

/**
 * 优惠商品详情
 *
 */

public class GetGoodsDetialReq extends BaseBeanReq<GetGoodsDetialRsp> {

    public Object userid;
    public Object goodid;
    public Object picheight;
    public Object picwidth;

    @Override
    public String myAddr() {
        return GetData.GetGoodsDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetGoodsDetialRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetGoodsDetialRsp>>() {
        };
    }
}
