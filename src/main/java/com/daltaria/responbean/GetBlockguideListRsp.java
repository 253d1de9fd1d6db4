/*
 * Serializable holder for one guide entry: title, content and id, with the id kept as a String.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 区块导读/区块导读列表接口实体
 * 
 */
public class GetBlockguideListRsp implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public String				guidetitle; // 导读标题
	public String				guidecontent; // 导读内容
	public String 				guideid; // 导读ID

}
