/*
 * Request carrying a user's title, details, images, contact phone and name, addressed to
 * GetData.SetInteractAdd with the reply type BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetInteractAddReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;
    /**
     * No value range is enforced for sourcetype or topicid; any Object, including null, is kept as
     * set.
     */
    public Object sourcetype;
    public Object topicid;
    public Object title;
    public Object images;
    public Object details;
    public Object phone;
    public Object username;

    @Override
    public String myAddr() {
        return GetData.SetInteractAdd;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
