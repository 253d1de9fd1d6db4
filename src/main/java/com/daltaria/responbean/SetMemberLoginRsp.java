/*
 * Carries the member profile returned after login and is also an ORMLite entity, so the same
 * object can be written to a local table and read back. Each public field tagged @DatabaseField
 * becomes a column. Serializable lets the whole profile be stored or passed in serialized form.
 * The quoted values in trailing comments are example field contents.
 */
package com.daltaria.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * With no tableName given, ORMLite derives the table name from the class name, so renaming the
 * class changes which table is read and written.
 */
@DatabaseTable
public class SetMemberLoginRsp  implements Serializable{
	/**
	 * Kept fixed so serialized copies stay readable as long as field changes remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this key when a row is inserted, so new objects leave it at 0. Nothing
	 * here makes userid unique, so inserting the same user twice yields two rows.
	 */
	@DatabaseField(generatedId=true)
	public int id;
	/**
	 * 用户id
	 */
	public @DatabaseField
	int userid;
	/**
	 * 执行状态代码（1=成功，-1=手机被注用，-2=邮箱被注册）
	 */
	public @DatabaseField
	int state;
	/**
	 * 最后执行结果详细说明
	 */
	public @DatabaseField
	String msg;
	/**
	 * QQ登录用户返回标记
	 */
	public @DatabaseField
	String noauditmsg;
	/**
	 * 注册时间
	 */
	public @DatabaseField
	String registerTime;
	/**
     初始化时为空（可对应成员帐号ID)
     */
	public @DatabaseField
    int memberId;
	/**
 绑定家庭帐号ID
 */
	public @DatabaseField
    int homeid;
	/**
     音频编码
     */
	public @DatabaseField
    String Locke;
    //1审核通过，0未审核，2未通过
	public @DatabaseField
    int isMastersGuest;
    //? 1:成员帐号(家庭中非主账号)，0 主账号（家庭主账号）
	public @DatabaseField
    int isHomeAccountMaster;
    //? 1:为同一家庭中的成员账号
	public @DatabaseField
    int isMemberOfHomeAccount;
    //同一家庭群Id
	public @DatabaseField
    int createhomeid;
    //用户名
	public @DatabaseField
    String userName;
    //电话
	public @DatabaseField
    String usermobile;
    //邮箱
	public @DatabaseField
    String email;
    //真实姓名
	public @DatabaseField
    String realname;
    //性别 true:男， False:女
	public @DatabaseField
    boolean usersex;
    //生日
	public @DatabaseField
    String userbirthday;
    //年龄
	public @DatabaseField
    int userage;
    //地址
	public @DatabaseField
    String useraddress;
    //城市
	public @DatabaseField
    String usercity;
	public @DatabaseField
    String portrait;
    //等级
	public @DatabaseField
    int userlevel;
    //最近登录ip
	public @DatabaseField
    String applyIp;
    //最近登录时间
	public @DatabaseField
    String lastLoginTime;
    //最近登录id
	public @DatabaseField
    String lastIp;
	public @DatabaseField
    String department;//'广告部',
	public @DatabaseField
    int isSigned;// '1',是否签过名
	public @DatabaseField
    int issmreporter;//'0',
   	public @DatabaseField
       int isreporter;//'0',
	public @DatabaseField
    String groupname;
	public @DatabaseField
    int priceNum;//'-1',签到的几率
	public @DatabaseField
    String position;//'员工',
	public @DatabaseField
    boolean interview;//'0',
	public @DatabaseField
    int honour;//'0',
	public @DatabaseField
    int referralcode;//'0',

	public @DatabaseField
    int merchantid;//'1',

	public @DatabaseField
    int itegral;//'6',

	public @DatabaseField
    int maxintegral;//'25',

	public @DatabaseField
    int minintegral;//'10',

	public @DatabaseField
    int infopercent;
	public @DatabaseField
    int appshopstate;//'0',
	public @DatabaseField
    int HomeGold;//'0',
	
	public @DatabaseField
	int type;//用户类型：0普通用户，1德甲俱乐部主管，2德甲俱乐部普通用户，3普通用户，4自助发布用户, 9编辑 
}
