/*
 * Request with no fields of its own, sent to GetOnlineshopData.GetGoodsHotSearch; the reply is
 * parsed as BaseBeanRsp<GetSearchHot>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetSearchHot;

public class BeanGetSearchHot extends BaseBeanReq<GetSearchHot>{

    @Override
    public TypeReference<BaseBeanRsp<GetSearchHot>> myTypeReference() {
        // Without the {} subclass, the GetSearchHot type argument would be erased.
        return new TypeReference<BaseBeanRsp<GetSearchHot>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetGoodsHotSearch;
    }
}
