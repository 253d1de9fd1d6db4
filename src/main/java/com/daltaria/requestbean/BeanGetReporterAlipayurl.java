/*
 * Request to GetData.GetReporterAlipayurl whose reply type, GetOnlineshopAlipayurl, is shared with
 * the shop payment beans; the fields carry the fee, order and account.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopAlipayurl;

public class BeanGetReporterAlipayurl extends BaseBeanReq<GetOnlineshopAlipayurl>{
    /**
     * A primitive int fixed at 10006, so it always holds a number and is never null.
     */
    public int siteid=10006;
    public Object total_fee;//总价格
    public Object ordersid;//订单ID
    public Object userid;//账户id

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopAlipayurl>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetReporterAlipayurl;
    }
}
