/*
 * Request to GetData.SetMobilePushuser with six untyped fields; the reply data is parsed as a
 * plain String through BaseBeanRsp<String>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;

public class BeanSetMobilePushuser extends BaseBeanReq<String>{
    public Object uid;
    public Object keyid;
    public Object model;
    public Object sn;
    public Object type;
    public Object city;
    @Override
    public TypeReference<BaseBeanRsp<String>> myTypeReference() {
        // With String as the type argument no bean class is needed, and the data stays as text.
        return new TypeReference<BaseBeanRsp<String>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMobilePushuser;
    }
}
