/*
 * Request carrying roleid, userid and homeid, addressed to GetData.SetHomerelationAdd with the
 * reply type BaseBeanRsp<SmsSendcodeBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;

public class SetHomerelationAddReq extends BaseBeanReq<SmsSendcodeBean>  {
  public Object   roleid;
  public Object   userid;
  /**
   * All three ids are untyped Object and stay null until set.
   */
  public Object   homeid;
    @Override
    public String myAddr() {
        return GetData.SetHomerelationAdd;
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
        };
    }
}
