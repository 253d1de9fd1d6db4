/*
 * Serializable set of text blocks for the points screen, holding level, upgrade, violation and
 * gold-earning rule texts, all as strings.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 积分界面参考
 * 
 */
public class GetMemberLevelinfo implements Serializable {
	public String different;
	/**获取干货的规则,包括阿里帮看点说明*/
	public String aboutgetgold;
	/**关于阿里帮说明,规则*/
	public String aboutgoldshop;
	/**干货名称-处罚规则-升级说明-赋予规则*/
	public String goldrules;
	/**违规说明*/
	public String violations;
	public String integrallevel;
	/**用户升级说明*/
	public String memberupgrade;
	private static final long serialVersionUID = 1L;
}
