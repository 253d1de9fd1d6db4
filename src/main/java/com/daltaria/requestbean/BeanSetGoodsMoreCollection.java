/*
 * Works like BeanSetGoodsCollection but sends goodsids to GetOnlineshopData.SetGoodsMoreColletion
 * and parses the reply as BaseBeanRsp<SetGoodsMoreCollection>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetGoodsMoreCollection;

public class BeanSetGoodsMoreCollection extends BaseBeanReq<SetGoodsMoreCollection>{
    public Object userid;
    /**
     * The field is Object-typed, so the code sets no format for several ids, and whatever the
     * caller assigns is kept as given.
     */
    public Object goodsids;
    public Object siteid;

    @Override
    public TypeReference<BaseBeanRsp<SetGoodsMoreCollection>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetGoodsMoreCollection>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetGoodsMoreColletion;
    }
}
