/*
 * Paged request to GetData.GetMobilePushmsg whose reply is parsed as BaseBeanRsp<GetPushListBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetPushListBean;

public class BeanGetPushList extends BaseBeanReq<GetPushListBean> {
    public Object sn;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public TypeReference<BaseBeanRsp<GetPushListBean>> myTypeReference() {
        // The empty anonymous subclass ({}) keeps the full generic type at runtime; without it,
        // erasure would leave fastjson unable to build GetPushListBean.
        return new TypeReference<BaseBeanRsp<GetPushListBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetMobilePushmsg;
    }
}
