/*
 * Builds an order request for GetOnlineshopData.SetOnlineshopCreateorder: the fields carry buyer,
 * address, discount and gold values, the nested product class models one line item, and the reply
 * is parsed as BaseBeanRsp<SetOnlineshopCreateorder>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopCreateorder;

public class BeanSetOnlineshopCreateorder extends BaseBeanReq<SetOnlineshopCreateorder>{

    public Object userid;//账户id
    /**
     * The field is Object-typed, so nothing here ties it to the nested product class or to the
     * JSON shape shown.
     */
    public Object products;//商品列表  {"products":[{"productid":"21","quetity":"2","skuid":"500"},{"productid":"22","quetity":"2","skuid":"500"}]}
    public Object addressid;
    public Object usermobile;//下单手机号码
    public Object realname;//姓名
    public Object receiveidnumber;//身份证


    public Object notes;//下单备注
    public Object myrpid;//红包ID  不使用为0
    public Object ucid;//优惠券ID 不使用为0
    public Object useglod;//用金币
    public Object glodtype;//金币兑换比例
    public Object ordertype;//是否众筹订单  0是 1正常订单
    /**
     * 基础参数
     */
    public Object siteid=10006;//应用站点ID
    @Override
    public TypeReference<BaseBeanRsp<SetOnlineshopCreateorder>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetOnlineshopCreateorder>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopCreateorder;
    }

    /**
     * As a static nested class it can be created without an outer bean; its three untyped fields
     * match the keys in the products example above.
     */
    public static class product {
        public Object productid;
        public Object skuid;
        public Object quetity;
    }
}
