/*
 * Request with the same six comment fields as SetInstitutionsCommentReq, but it extends
 * BaseBeanReq, so it has an address, GetData.SetMediaComment, and a reply type,
 * BaseBeanRsp<SetInstitutionsCommentRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInstitutionsCommentRsp;

public class SetMediaCommentReq extends BaseBeanReq<SetInstitutionsCommentRsp> {
    public Object userid;
    public Object headid;//用户头像
    public Object username;//用户昵称
    /**
     * infotype values follow the list in the trailing comment, and nothing here checks them.
     */
    public Object infotype;//1资讯2资讯3专家4专家5问答6现场
    public Object infoid;//信息id
    public Object comment;//评论内容
   @Override
    public String myAddr() {
        return GetData.SetMediaComment;
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsCommentRsp>>() {
        };
    }
}
