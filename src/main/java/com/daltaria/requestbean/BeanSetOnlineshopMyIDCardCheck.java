/*
 * Request to GetOnlineshopData.SetOnlineshopMyIDCardCheck with a user id, name and ID number; the
 * reply is parsed as BaseBeanRsp<SetOnlineshopMyIDCardCheck>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopMyIDCardCheck;

/**
 * 用户身份证验证接口
 */

public class BeanSetOnlineshopMyIDCardCheck extends BaseBeanReq<SetOnlineshopMyIDCardCheck>{
    public Object userid;//账户id
    public Object realname;//姓名
    public Object IdCard;//身份证
    /**
     * Named stateid rather than siteid as in the other beans, though it holds the same 10006
     * default as an int.
     */
    public int stateid=10006;

    @Override
    public TypeReference<BaseBeanRsp<SetOnlineshopMyIDCardCheck>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetOnlineshopMyIDCardCheck>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopMyIDCardCheck;
    }
}
