/*
 * News article detail that doubles as an ORMLite table row. Every field is a column, so a fetched
 * article can be stored and read back locally. The only method captures image references from a
 * body string through CaptureUtil.
 */
package com.daltaria.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.daltaria.tools.CaptureUtil;

import java.util.List;

@DatabaseTable
public class GetNewsDetialRsp {
	/**
	 * ORMLite assigns this id on insert; it is local to the table and separate from newsid.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public boolean setcomment;
	/**
	 * 新闻供稿
	 */
	@DatabaseField
	public String newsorigin;
	@DatabaseField
	public String padtlilte;
	@DatabaseField
	public String cellphonetlilte;
	@DatabaseField
	public String reportername;
	/**
	 * 记者头像
	 */
	@DatabaseField
	public String reporterportrait;
	@DatabaseField
	public int reporterid;
	@DatabaseField
	public String plnum;
	@DatabaseField
	public int connectid;
	@DatabaseField
	public int newsid;
	@DatabaseField
	public String notes;
	@DatabaseField
	public int iscollection;
	@DatabaseField
	public int admirecount;
	/**
	 * 是否支持
	 */
	@DatabaseField
	public int issupport;
	@DatabaseField
	public int articletype;
	@DatabaseField
	public String gift;
	@DatabaseField
	public String connecttitle;
	@DatabaseField
	public String breviaryimges;
	@DatabaseField
	public String url;
	@DatabaseField
	public String bodys;
	@DatabaseField
	public String updatetime;
	@DatabaseField
	public int clicknum;
	@DatabaseField
	public String seokeyword;
	@DatabaseField
	public String supportnum;
	/**
	 * 是否为大字模式
	 */
	@DatabaseField
	public int isscreenread;
	@DatabaseField
	public String applyorsurvey;
	@DatabaseField
	public String reportercheck;

	/**
	 * Reads no fields. Callers pass the HTML themselves, such as bodys, and get back whatever
	 * CaptureUtil.sourceToList returns for the img-tag template.
	 */
	public List<String[]> getImageList(String content) {
		CaptureUtil captureUtil = new CaptureUtil();
		return captureUtil.sourceToList(content, "<img.*?src=\"&need;\".*?>");
	}

}
