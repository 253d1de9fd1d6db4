/*
 * Request to GetData.SetInteractCommentDetele that names a comment and a user; the reply is parsed
 * as BaseBeanRsp<SetInteractCommentDeleteBean>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInteractCommentDeleteBean;

/**
 * 评论删除接口
 */

public class BeanSetInteractCommentDelete extends BaseBeanReq<SetInteractCommentDeleteBean>{
    /**
     * Has the same two fields as BeanSetInteractCommentSupport; only the address and the reply
     * type tell the two apart.
     */
    public Object commentid;//评论id
    public Object userid;//用户id

    @Override
    public TypeReference<BaseBeanRsp<SetInteractCommentDeleteBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInteractCommentDeleteBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractCommentDetele;
    }
}
