/*
 * Serializable point-granting rule entry, with title, amount, count and limit.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 积分赋予规则参考
 * 
 */
public class GetMemberIntegralroleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int money;
	public int Count;
	public String Title;
	public int limit;
}
