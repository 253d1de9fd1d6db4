/*
 * Request for posting a question to an institution, with title, media link groups, field, class
 * and the poster's contact fields; it is addressed by a string literal and decoded as
 * BaseBeanRsp<SetInstitutionsQuestionaddRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInstitutionsQuestionaddRsp;

public class SetInstitutionsQuestionaddReq extends BaseBeanReq<SetInstitutionsQuestionaddRsp> {
    public Object userid;
    public Object title;//标题
    /**
     * audios and images are each a single Object, so how a group of links is packed into one value
     * is left to the caller.
     */
    public Object audios;//音频链接组
    public Object images;//图片链接组
    public Object fieldid;//所属领域id
    public Object notes;//简介描述
    public Object cid;//抢单老师id
    public Object username;//发布者姓名
    public Object userphone;//发布者手机号码
    public Object questclassid;//问题分类id
    public Object institutionid;
    @Override
    public String myAddr() {

        return "set.institutions.questionadd";
    }

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsQuestionaddRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsQuestionaddRsp>>() {
        };
    }
}
