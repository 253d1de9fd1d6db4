/*
 * Login request holding username and password, addressed to GetData.SetMemberLogin with the reply
 * type BaseBeanRsp<SetMemberLoginRsp>; it also declares Serializable directly.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;

import java.io.Serializable;

public class SetMemberLoginReq extends BaseBeanReq<SetMemberLoginRsp>  implements Serializable {
    public Object username;
    public Object password;

    /**
     * Starts as a boxed Integer 0, so usertype is never null unless a caller clears it.
     */
    public Object  usertype=0;

    @Override
    public String myAddr() {
        return GetData.SetMemberLogin;
    }

    @Override
    public TypeReference<BaseBeanRsp<SetMemberLoginRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberLoginRsp>>() {
        };
    }
}
