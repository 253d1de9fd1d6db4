/*
 * Request to GetData.SetInteractCommentSupport with a comment id and a user id, whose reply is
 * parsed as BaseBeanRsp<GetInteractDetialBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractDetialBean;

/**
 * 评论点赞接口
 */

public class BeanSetInteractCommentSupport extends BaseBeanReq<GetInteractDetialBean>{
    public Object commentid;//评论id
    public Object userid;//用户id

    @Override
    public TypeReference<BaseBeanRsp<GetInteractDetialBean>> myTypeReference() {
        // fastjson fills GetInteractDetialBean from the reply, and this subclass keeps that type
        // past erasure.
        return new TypeReference<BaseBeanRsp<GetInteractDetialBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractCommentSupport;
    }
}
