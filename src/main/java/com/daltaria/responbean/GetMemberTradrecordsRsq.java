/*
 * Serializable trade record with time, amount, record id, account, source, page title and avatar,
 * all held as strings.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetMemberTradrecordsRsq implements Serializable {
	/**
	 * 交易时间
	 */
	public String dt;
	/**
	 * 交易数量
	 */
	public String reward;
	public String recordid;
	/**
	 * 交易账号
	 */
	public String Locke;
	/**
	 * 地址
	 */
	public String source;
	/**
	 * 交易页面
	 */
	public String pagetitle;
	/**
	 * 头像
	 */
	public String portrait;

}
