/*
 * Holds a survey's theme, comment count, organizer, date and page address, all as strings.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**调查真相详情返回的数据*/
public class GetSurveyDetialRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	public String themename;//调查主题
	public String commentcount;//评论数
	public String institute;//发起单位
	public String themedate;//活动日期
	public String url;//页面地址
}
