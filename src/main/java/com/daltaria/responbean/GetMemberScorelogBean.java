/*
 * Serializable entry of a member's points log, with id, note, source and time, and the amount held
 * as a float.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 积分收支记录
 * 
 */
public class GetMemberScorelogBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int ID;

	/**
	 * 信息
	 */
	public String Note;

	/**
	 * 积分来源
	 */
	public String Source;

	/**
	 * 时间
	 */
	public String usetime;

	/**
	 * 数量(积分)
	 */
	public float Score;
}
