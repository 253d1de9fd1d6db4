/*
 * Request to GetOnlineshopData.GetReadWxpayurl that reuses GetOnlineshopWxpayurl as its reply
 * type, so its result is parsed into the same class as the shop WeChat payment reply.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopWxpayurl;

public class BeanGetReadWxPayurl extends BaseBeanReq<GetOnlineshopWxpayurl>{
    /**
     * There is no siteid field here, unlike BeanGetOnlineshopWXpayurl.
     */
    public Object poetryid;//阅读服务ID
    public Object total_fee;//总价格
    public Object ordersid;//订单ID
    public Object userid;//账户id
    public Object source;//来源：1=IOS,2=安卓

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopWxpayurl>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetReadWxpayurl;
    }
}
