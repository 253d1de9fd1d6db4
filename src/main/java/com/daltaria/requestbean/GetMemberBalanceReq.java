/*
 * One public Object field, the GetData.GetMerberBalance address and a type token for
 * BaseBeanRsp<GetMemberBalanceRsp> make up this class.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberBalanceRsp;

public class GetMemberBalanceReq extends BaseBeanReq<GetMemberBalanceRsp>{

    /**
     * Null until a caller assigns it.
     */
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetMerberBalance;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberBalanceRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberBalanceRsp>>(){};
    }
}
