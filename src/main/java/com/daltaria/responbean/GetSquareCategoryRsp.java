/*
 * Holds one square category option with its id, name and two icon addresses. It is marked as an
 * ORMLite table.
 */
package com.daltaria.responbean;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class GetSquareCategoryRsp implements Serializable {
	private static final long serialVersionUID = 1L;

	public int categoryid;//选项的ID
	public String name;//选项名字
	public String groundico;//未选中的图标
	public String isground;//选中的图标

}
