/*
 * Serializable column settings: id, name and template, int flags for reporter, small reporter,
 * merchant and outside link, the link itself, and four tip strings.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 获取互动栏目列表接口实体
 */
public class GetInteractColumnlistRsp implements Serializable {

	private static final long	serialVersionUID	= 1L;
	
	public int columnid;
	public String columnname;
	public int columntemplate;
	public int isreporter;
	public int issmallreporter;
	public int isoutlink;
	public String outlink;
	public String notreportertip;
	public String notsmallreportertip;
	public String notshoptip;
	public String notusertip;
	public int ismerchant;

}
