/*
 * Request carrying sourceid and releaseuid to GetData.SetInteractList, with no paging fields; it
 * decodes its reply as BaseBeanRsp<StateSuccessRsp>, like the other interact requests.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetInteractListReq extends BaseBeanReq<StateSuccessRsp> {
    public Object sourceid;

    public Object releaseuid;

    @Override
    public String myAddr() {
        return GetData.SetInteractList;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
