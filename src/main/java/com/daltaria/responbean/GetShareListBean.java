/*
 * Holds one sharing user's id, portrait and name, all as strings.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetShareListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userid;//分享用户ID
	public String portrait;//分享用户头像
	public String userName;//分享用户名称
}
