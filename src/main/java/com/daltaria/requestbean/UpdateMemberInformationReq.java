/*
 * Carries a member's profile (contact details, identity, work, income, education, marital status,
 * interests and avatar) to the GetData.UpdateMemberInformation endpoint. The reply is decoded as
 * BaseBeanRsp<SmsSendcodeRsp>. Every field is an untyped Object left null until set, and nothing
 * here marks any of them as required. majorconcern and hobby each pair with a free-text
 * description field.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 更新会员资料
 * 
 * 
 */
public class UpdateMemberInformationReq extends
		BaseBeanReq<SmsSendcodeRsp> {
	
	/**
	 * 用户id
	 */
	public Object  userid;
	/**
	 *    手机号
	 */
	public Object phone;
	/**
	 *    真实姓名
	 */
	public Object realname;
	/**
	 *    昵称
	 */
	public Object nickname;
	/**
	 *    用户性别   1：男  2：女
	 */
	public Object usersex;
	/**
	 *    occupation	职业
	 */

	public Object occupation;
	/**
	 *    工作单位
	 */
	public Object organization;
	/**
	 *    单位性质
	 */
	public Object organizationnature;
	/**
	 *    年收入
	 */
	public Object income;
	/**
	 *    教育程度
	 */
	public Object education;
	/**
	 *    婚姻状况
	 */
	public Object maritalstatus;
	/**
	 *    email	邮箱
	 */
	public Object email;
	/**
	 *    QQ号码
	 */
	public Object qqnumber;
	/**
	 *    关注类型
	 */
	public Object majorconcern;
	/**
	 *    关注类型描述
	 */
	public Object majortext;
	/**
	 *    爱好
	 */
	public Object hobby;
	/**
	 *  爱好描述
	 */
	public Object  hobbytext;
	/**
	 *  headimage	头像
	 */
	public Object  headimage;

	/**
	 * The endpoint key does not vary with which profile fields are filled.
	 */
	@Override
	public String myAddr() {
		return GetData.UpdateMemberInformation;
	}

	/**
	 * The anonymous subclass keeps the full response type for fastjson.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}
}
