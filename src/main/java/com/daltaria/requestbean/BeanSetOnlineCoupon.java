/*
 * Request to GetOnlineshopData.SetOnlineshopCoupon with user and coupon ids; the reply is parsed
 * as BaseBeanRsp<SetOnlineshopCoupon>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopCoupon;

/**
 * 领取优惠券
 */

public class BeanSetOnlineCoupon extends BaseBeanReq<SetOnlineshopCoupon>{
    public Object userid;//账户id
    public Object couponid;//优惠券ID

    /**
     * Object-typed yet preset to 10006, so it holds a boxed Integer until a caller replaces it,
     * possibly with null.
     */
    public Object siteid=10006;

    @Override
    public TypeReference<BaseBeanRsp<SetOnlineshopCoupon>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetOnlineshopCoupon>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopCoupon;
    }
}
