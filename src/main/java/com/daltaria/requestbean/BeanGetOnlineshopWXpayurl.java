/*
 * Describes one request: the fields hold its values, myTypeReference gives fastjson the full reply
 * type BaseBeanRsp<GetOnlineshopWxpayurl>, and myAddr returns the address constant from
 * GetOnlineshopData.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopWxpayurl;

/**
 * 线上商店 微信银联支付接口
 */

public class BeanGetOnlineshopWXpayurl extends BaseBeanReq<GetOnlineshopWxpayurl>{
    /**
     * Declared as an int, so it can never be null; it holds 10006 unless reassigned.
     */
    public int siteid=10006;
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
        return GetOnlineshopData.GetOnlineshopWxpayurl;
    }
}
