/*
 * Request naming a user and one address; myAddr returns
 * GetOnlineshopData.SetOnlineshopMyaddresslist, and the reply is parsed as
 * BaseBeanRsp<SetOnlineshopMyaddress>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopMyaddress;

public class BeanSetOnlineshopMyaddress extends BaseBeanReq<SetOnlineshopMyaddress>{
    public Object userid;//账户id
    public Object addressid;//地址id
    /**
     * 基础参数
     */
    public Object siteid=10006;//应用站点ID
    @Override
    public TypeReference<BaseBeanRsp<SetOnlineshopMyaddress>> myTypeReference() {
        // The TypeReference subclass keeps SetOnlineshopMyaddress past erasure so that fastjson
        // can build it.
        return new TypeReference<BaseBeanRsp<SetOnlineshopMyaddress>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopMyaddresslist;
    }
}
