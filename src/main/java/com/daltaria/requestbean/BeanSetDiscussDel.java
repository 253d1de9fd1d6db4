/*
 * Single-field request to GetData.SetDiscussDel; its reply is parsed as
 * BaseBeanRsp<SetDiscussListBean>, the same type BeanSetDiscussList uses.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetDiscussListBean;

public class BeanSetDiscussDel extends BaseBeanReq<SetDiscussListBean>{
    /**
     * This is the only request value, and it is null until set.
     */
    public Object id;

    @Override
    public TypeReference<BaseBeanRsp<SetDiscussListBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetDiscussListBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetDiscussDel;
    }
}
