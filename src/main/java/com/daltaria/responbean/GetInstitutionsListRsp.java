/*
 * Serializable institution list entry: id, name, icon, notes, subtitle, whether the user booked
 * it, and the booking count.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/** 
 * 机构列表响应实体
 */
public class GetInstitutionsListRsp implements Serializable {
	
	private static final long	serialVersionUID	= 1L;
	
	public int id;
    public String name;
    public String icon;
    public String notes;
    public int isorder; //是否预约此机构
    public int ordernum; // 预约数
    public String subtitle; //副标题
}
