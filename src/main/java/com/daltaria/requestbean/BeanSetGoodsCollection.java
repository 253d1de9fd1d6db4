/*
 * Request to GetOnlineshopData.SetGoodsColletion for one goodsid, with the reply parsed as
 * BaseBeanRsp<SetGoodsCollection>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetGoodsCollection;

public class BeanSetGoodsCollection extends BaseBeanReq<SetGoodsCollection>{
    public Object userid;
    public Object goodsid;
    /**
     * Unlike the beans that default siteid to 10006, this one has no default and stays null until
     * assigned.
     */
    public Object siteid;

    @Override
    public TypeReference<BaseBeanRsp<SetGoodsCollection>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetGoodsCollection>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetGoodsColletion;
    }
}
