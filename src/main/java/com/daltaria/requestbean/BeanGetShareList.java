/*
 * Paged request to GetData.GetSourceShareList keyed by clueid, with the reply parsed as
 * BaseBeanRsp<GetShareListBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetShareListBean;

/**
 * 分享列表获取
 */
public class BeanGetShareList extends BaseBeanReq<GetShareListBean>{
    public Object clueid;
    /**
     * Both paging fields are Object, so numbers or strings fit; no default is set, so they stay
     * null until assigned.
     */
    public Object pageIndex;
    public Object pageSize;

    @Override
    public TypeReference<BaseBeanRsp<GetShareListBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetShareListBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetSourceShareList;
    }
}
