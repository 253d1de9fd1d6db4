/*
 * Serializable record of one interaction note, holding contact details, sent and received text, an
 * enable flag, the note type and an image URL.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetInteractNoteRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	public String addtime;
	/** 联系人*/
	public String contract;
	/** 联系人电话*/
	public String telnumber;
	/** 发送内容*/
	public String contractnote;
	public String contractName;
	/** 接收内容*/
	public String note;
	public int isenable;
	/** 1:微博,其它:私信*/
	public int notetype;
	public int id;
	/** 微博图片*/
	public String imageurl;
}
