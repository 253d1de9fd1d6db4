/*
 * Request to GetData.SetInteractList with a source id and a releasing user id; the reply is parsed
 * as BaseBeanRsp<SmsSendcodeBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;

public class BeanSetInteractList extends BaseBeanReq<SmsSendcodeBean>{
    /**
     * Both fields are null until assigned.
     */
    public Object sourceid;//来源ID
    public Object releaseuid;//稿件发布者 ID

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractList;
    }
}
