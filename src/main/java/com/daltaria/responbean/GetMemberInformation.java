package com.daltaria.responbean;

import java.io.Serializable;

public class GetMemberInformation implements Serializable {

	private static final long serialVersionUID = 1L;
	/**是否是家庭户主 1--房主 0--非房主*/
	public int isHomeAccountMaster;
	/**家庭户主ID*/
	public int homeid;

	/**家庭户主没有状态下，该项表示是否家庭成员 1--成员 0--非成员*/
	public int isMemberOfHomeAccount;
	/**经营户状态（0- 未申请 1-申请中 2-审核通过等待平台审核 3-审核不通过 ）*/
	public int appshopstate;
	/**创建家庭id*/
	public int createhomeid;
	public int maxintegral;
	public String QQnumber;
	/**微客门店id，可用于跳转商家详情*/
	public int merchantid;
	/**经营户状态（0-未申请 1-申请中 2-审核通过等待平台审核 3-审核不通过）*/
	public int type;
	public int referralcode;
	public int HomeGold;
	public String MajorConcern;
	
	public String Locke;
	public int lakeScore;
	/** 0:广场  100:商城金币 101: 家庭金币 102: 微客金币**/
	public int priceNum;
	/**普通用户有效金币-漫水金币*/
	public int itegral;
	public String portrait;
	/**会员昵称 **/
	public String userName;
	/**性别，1 男，0 女*/
	public boolean usersex;
	public int userage;
	/**用户等级*/
	public int userlevel;
	/**用户积分*/
	public int minintegral;
	/**用户手机 **/
	public String usermobile;
	public int infopercent;
	/**真实姓名 **/
	public String realname;

	public String hobby;
	/**用户出生日期 **/
	public String userbirthday;
	/**邮箱**/
	public String email;

	/**
	 * A static nested type, so it can be created without a member instance.
	 */
	public static class topicPost {
		public String poster;
		public String message;
	}

	public String agetype;
	public String useraddress;
	/**消费记录 **/
	public String consumption;
	public String income;
	public String hobbytext;
	/**教育水平 **/
	public String education;
	/** 户籍地**/
	public String usercity ;
	/**婚姻状况**/
	public String maritalStatus;
	/**职业**/
	public String occupation;
	/**专业**/
	public String Majortext;
	/**单位性质**/
	public String organizationNature;
	/**单位**/
	public String organization;
	public String groupname;
	/**成员id**/
	public int userid;
	/**是否是好友**/
	public int ismyfriend;
	/**未审核原因**/
	public String noauditmsg;
	/**荣誉积分**/
	public int honour;
}
