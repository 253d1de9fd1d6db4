/*
 * Result of one draw: award name, id, level, state, number, user.
 */
package com.daltaria.responbean;

/**
 * 抽奖响应实体
 *
 */
public class GetDrawLuckRsp {
	public String awardname;
	public String awardId;
	public int level;
	public int state;
	public int number;
	public int userid;
	public String msg; // 未中奖原因
}
