/*
 * Serializable navigation column entry that is also an ORMLite table row, so the column list can
 * be cached locally. Besides the column's own id, name, image, link and flag fields, it carries
 * four category slots. The unsuffixed fields form the first slot, and the fields ending in 2, 3
 * and 4 form the others, each with name, icon, url, style and subtitle.
 */
package com.daltaria.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * With no tableName given, ORMLite derives the table name from the class name.
 */
@DatabaseTable
public class GetNextcolumnListRsp implements Serializable {
	/**
	 * 移动栏目id
	 */
	@DatabaseField
	public int mobilecolumnid;
	/**
	 * 移动栏目名称
	 */
	@DatabaseField
	public String mobilecolumnname;
	/**
	 * 移动栏目图片
	 */
	@DatabaseField
	public String mobilecolumnimage;
	/**
	 * 是否默认
	 */
	@DatabaseField
	public int isdefault;
	/**
	 * 是否公共栏目，共享栏目  0否 1是
	 */
	@DatabaseField
	public int categoryid;
	/**
	 * 图标颜色
	 */
	@DatabaseField
	public String navlogo;
	/**
	 * 互动栏目id
	 */
	@DatabaseField
	public String bbsid;
	/**
	 * 互动栏目名字
	 */
	@DatabaseField
	public String bbscolumnname;
	/**
	 * 互动栏目url
	 */
	@DatabaseField
	public String bbscolumnurl;
	/**
	 * 是否外接栏目（0 否，1是）
	 */
	@DatabaseField
	public int isoutlink;
	/**
	 * 外链url
	 */
	@DatabaseField
	public String outlink;
	/**
	 * 是否显示头部
	 */
	@DatabaseField
	public int isshowhead;
	/**
	 * 分类名称
	 */
	@DatabaseField
	public String positionname;
	/**
	 * 分类显示图标
	 */
	@DatabaseField
	public String positionicon;
	/**
	 * 数据类型 1广场, 2栏目 , 3话题  4头条6，招聘 7生活  8服务（无数据，是dtid）) 预留
	 */
	@DatabaseField
	public int modeltype = 1;
	/**
	 * 话题ID，多个话题以,分隔 ;招聘模块id，以,分隔;
	 */
	@DatabaseField
	public String positionurl;
	@DatabaseField
	public String positionstyle;
	/**
	 * ORMLite generates this id on insert; mobilecolumnid holds the column id from the reply.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String positionname2;
	@DatabaseField
	public String positionicon2;
	@DatabaseField
	public String positionurl2;
	@DatabaseField
	public String positionstyle2;
	@DatabaseField
	public String subtitle;
	@DatabaseField
	public String subtitle2;
	@DatabaseField
	public int shopcategoryid;
	@DatabaseField
	public String positionname3;
	@DatabaseField
	public String positionicon3;
	@DatabaseField
	public String positionurl3;
	@DatabaseField
	public String positionstyle3;
	@DatabaseField
	public String subtitle3;
	@DatabaseField
	public String positionname4;
	@DatabaseField
	public String positionicon4;
	@DatabaseField
	public String positionurl4;
	@DatabaseField
	public String positionstyle4;
	@DatabaseField
	public String subtitle4;

	/**
	 * Declared explicitly, so instances serialized before a compatible field change can still be
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

}
