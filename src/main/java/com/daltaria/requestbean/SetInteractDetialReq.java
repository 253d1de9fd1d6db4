/*
 * Request carrying userid and sourceid to GetData.SetInteractDetial; although it is named for
 * details, its reply type is the same BaseBeanRsp<StateSuccessRsp> used by the add and comment
 * requests.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetInteractDetialReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;
    public Object sourceid;

    @Override
    public String myAddr() {
        return GetData.SetInteractDetial;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
