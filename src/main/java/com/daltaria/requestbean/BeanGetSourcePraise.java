/*
 * Paged request keyed by clueid whose fields match BeanGetShareList, but it goes to
 * GetData.GetSourcePraiseList and its reply is parsed as BaseBeanRsp<GetDynamicShareListBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDynamicShareListBean;

/**
 * 稿件点赞
 */

public class BeanGetSourcePraise extends BaseBeanReq<GetDynamicShareListBean>{
    public Object clueid;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public TypeReference<BaseBeanRsp<GetDynamicShareListBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDynamicShareListBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetSourcePraiseList;
    }
}
