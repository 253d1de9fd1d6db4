/*
 * Serializable account record for a live-session host or guest, with login and display names,
 * role, time, avatar, initial letter for sorting, introduction, an enable flag and a speech flag.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetLiveMastersguestlistRsq implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 用户id
	 */
	public  int mgid;
	/**
	 * 头像
	 */
	public String introimg;
	/**
	 * 用户名
	 */
	public String mgname;
	/**
	 * 名字
	 */
	public String mgnickname;
	/**
	 * 密码
	 */
	public String mgpass;
	/**
	 * 角色
	 */
	public int mgrole;
	/**
	 * 时间
	 */
	public String mgtime;
	/**
	 * 是否可用
	 */
	public boolean isenable;
	/**
	 * 首字母
	 */
	public String taxis;
	/**
	 * 介绍
	 */
	public String introduce;
	/**
	 * 是否禁言
	 */
	public boolean allowtoalk;
}
