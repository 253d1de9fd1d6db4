/*
 * Reply to a member balance query, with account, message and a state code.
 */
package com.daltaria.responbean;

public class GetMemberBalanceRsp {
	public String account;
	public String msg;
	/**1  成功  0 失败*/
	public String state;
}
