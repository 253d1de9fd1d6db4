/*
 * Holds one community entry with titles, id, icon, jump type and jump address. It is marked as an
 * ORMLite table.
 */
package com.daltaria.responbean;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 微社区
 * */
@DatabaseTable
public class GetSquareSupportRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Title;
	public String SubTitle;
	public int ID;
	public String Icon;
	public int JumpType;//微社区跳转，1-跳转微社区图文新闻,2-跳转静态链接
	public String JumpUrl;

}
