/*
 * Request to GetData.SetInteractComment with clue, head, user, comment and IP values; the reply is
 * parsed as BaseBeanRsp<SetInteractCommentBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInteractCommentBean;

/**
 * 用户评论接口调用接口
 */

public class BeanSetInteractComment extends BaseBeanReq<SetInteractCommentBean>{
    public Object clueid;
    public Object headid;
    public Object userid;
    public Object username;
    public Object comment;
    public Object userip;


    @Override
    public TypeReference<BaseBeanRsp<SetInteractCommentBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInteractCommentBean>>(){};
    }

    @Override
    public String myAddr() {
        // BeanSetInteractComment1 returns this same address but parses the reply as
        // SetSourceCommentBean, so the class a caller picks decides the reply type.
        return GetData.SetInteractComment;
    }
}
