/*
 * Request to GetData.GetReporterWxpayurl with a reply parsed as
 * BaseBeanRsp<GetOnlineshopWxpayurl>; its fields match BeanGetOnlineshopWXpayurl, and only the
 * address differs.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopWxpayurl;

/**
 * 微信支付接口
 */

public class BeanGetReporterWXpayurl extends BaseBeanReq<GetOnlineshopWxpayurl>{
    /**
     * A primitive int starting at 10006, so it cannot be left null the way the Object fields can.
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
        return GetData.GetReporterWxpayurl;
    }
}
