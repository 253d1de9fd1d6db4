/*
 * Request to GetData.SetDiscussList carrying headid, userid, username, newsid and comment; the
 * reply is parsed as BaseBeanRsp<SetDiscussListBean>, a type shared with BeanSetDiscussDel.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetDiscussListBean;

/**
 * 话题讨论回复评论列表调用接口
 */
public class BeanSetDiscussList extends BaseBeanReq<SetDiscussListBean>{
    public Object headid;
    public Object userid;
    public Object username;
    public Object newsid;
    public Object comment;


    @Override
    public TypeReference<BaseBeanRsp<SetDiscussListBean>> myTypeReference() {
        // The anonymous subclass keeps SetDiscussListBean available to fastjson at runtime.
        return new TypeReference<BaseBeanRsp<SetDiscussListBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetDiscussList;
    }
}
