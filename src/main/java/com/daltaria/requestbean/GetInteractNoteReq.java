/*
 * A single public Object field, the GetData.GetInteractNote address and a type token for
 * BaseBeanRsp<GetInteractNoteRsp> make up this class.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractNoteRsp;

public class GetInteractNoteReq extends BaseBeanReq<GetInteractNoteRsp>{


    public Object notetype;

    @Override
    public String myAddr() {
        return GetData.GetInteractNote;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractNoteRsp>> myTypeReference() {
        // The {} turns this into an anonymous subclass so fastjson keeps the generic argument.
        return new TypeReference<BaseBeanRsp<GetInteractNoteRsp>>(){};
    }
}
