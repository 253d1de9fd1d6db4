/*
 * Request to GetData.SetDiscussTop; the reply is parsed as BaseBeanRsp<SetDiscussTopBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetDiscussTopBean;

public class BeanSetDiscussTop extends BaseBeanReq<SetDiscussTopBean>{
    public Object commendid;
    public Object userid;
    /**
     * The field is Object-typed, so nothing here limits it to 1 or 2, and any other value passes
     * through unchecked.
     */
    public Object flag;//1置顶  2取消置顶

    @Override
    public TypeReference<BaseBeanRsp<SetDiscussTopBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetDiscussTopBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetDiscussTop;
    }
}
