/*
 * Request to GetOnlineshopData.GetReadAlipayurl with a reply parsed as
 * BaseBeanRsp<GetOnlineshopAlipayurl>, the same reply type that BeanGetReporterAlipayurl uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopAlipayurl;

public class BeanGetReadAlipayurl extends BaseBeanReq<GetOnlineshopAlipayurl>{
    /**
     * Unlike BeanGetOnlineshopWXpayurl, this class has no siteid field, so no site value is set
     * here.
     */
    public Object poetryid;//阅读服务ID
    public Object userid;//账户id
    public Object total_fee;//总价格
    public Object ordersid;//订单ID
    public Object source;//来源：1=IOS,2=安卓

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetReadAlipayurl;
    }
}
