/*
 * Holds a vote's theme, date, organizers and two addresses. It also pulls the img tags out of a
 * given HTML text.
 */
package com.daltaria.responbean;

import com.daltaria.tools.CaptureUtil;

import java.io.Serializable;
import java.util.List;

public class GetVoteDetialRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	public String votename;//投票主题
	public String votedate;//投票日期
	public String institute;//单位
	public String organisers;//协办
	public String url;
	public String shareurl;
	
	/**
	 * Makes a new CaptureUtil on every call and passes the text with an img-tag pattern to
	 * sourceToList. That list is returned unchanged, and what each String[] holds is decided by
	 * sourceToList.
	 */
	public List<String[]> getImageList(String str ) {
		CaptureUtil captureUtil = new CaptureUtil();
		List<String[]> imageList = captureUtil.sourceToList(str, "<img.*?src=\"&need;\".*?>");
		return imageList;
	}
}
