package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 更改会员信息
 * 
 * @Title: BeanUpdateMemberInformation.java
 * @Package com.daltaria.requestbean
 */
public class BeanUpdateMemberInformation extends BaseBeanReq<SmsSendcodeRsp> {
    /**
     * Per the field notes, every field is optional, so fields left null can be set independently
     * of the others.
     */
    public Object userid; // int false 用户id
    public Object nickname; // string false 昵称
    public Object realname; // string false 姓名
    public Object headimage; // string false 头像
    /**
     * Per its note, usersex takes the literal values boy or girl.
     */
    public Object usersex; // string false 性别 boy ,girl
    public Object qqnumber; // string false QQ号
    public Object email; // string false 邮箱
    public Object phone; // string false 电话
    public Object maritalstatus; // string false 婚姻状况
    public Object consumption; // string false 消费
    public Object occupation; // string false 职务
    public Object hobbytext; // string false 爱好文本
    /**
     * hobby carries the id list, and hobbytext its readable text; keep the two in step.
     */
    public Object hobby; // string false 爱好id组合
    public Object majortext; // string false 关注文本
    /**
     * majorconcern is the id list that matches majortext.
     */
    public Object majorconcern; // string false 关注id组合
    public Object age; // int false 年龄
    public Object income; // decimal false 收入
    public Object education; // string false 教育程度
    public Object organization; // string false 公司或团体
    public Object organizationnature; // string false 公司性质

    @Override
    public String myAddr() {
        return "set.member.information";
    }

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
        };
    }

}
