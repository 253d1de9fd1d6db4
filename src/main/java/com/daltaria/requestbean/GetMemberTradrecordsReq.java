/*
 * Three public Object fields go with the GetData.GetMemberTradrecords address, and the token hook
 * targets BaseBeanRsp<GetMemberTradrecordsRsq>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberTradrecordsRsq;

public class GetMemberTradrecordsReq extends BaseBeanReq<GetMemberTradrecordsRsq>{

    /**
     * All three default to null, and nothing in this class checks whether they are set.
     */
    public Object userid;
    public Object pagesize;
    public Object pageindex;

    @Override
    public String myAddr() {
        return GetData.GetMemberTradrecords;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberTradrecordsRsq>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberTradrecordsRsq>>(){};
    }
}
