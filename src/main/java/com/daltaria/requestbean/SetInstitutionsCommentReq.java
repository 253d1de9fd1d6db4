/*
 * Plain holder of comment fields; it does not extend BaseBeanReq, so it has no address or reply
 * type.
 */
package com.daltaria.requestbean;

public class SetInstitutionsCommentReq  {
    public Object userid;
    public Object headid;//用户头像
    public Object username;//用户昵称
    public Object infotype;//1资讯2资讯3专家4专家5问答6现场
    public Object infoid;//信息id
    public Object comment;//评论内容

}
