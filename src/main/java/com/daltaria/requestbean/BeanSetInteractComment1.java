/*
 * Has the same fields and address, GetData.SetInteractComment, as BeanSetInteractComment; only the
 * reply type differs, being BaseBeanRsp<SetSourceCommentBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetSourceCommentBean;

/**
 * 用户评论接口调用接口
 */

public class BeanSetInteractComment1 extends BaseBeanReq<SetSourceCommentBean>{
    public Object clueid;
    public Object headid;
    public Object userid;
    public Object username;
    public Object comment;
    public Object userip;


    @Override
    public TypeReference<BaseBeanRsp<SetSourceCommentBean>> myTypeReference() {
        // Changing the type argument here changes only how the reply is parsed, not where the
        // request goes.
        return new TypeReference<BaseBeanRsp<SetSourceCommentBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractComment;
    }
}
