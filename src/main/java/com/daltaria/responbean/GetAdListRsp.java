/*
 * Serializable ad record with id, name, image and link; adshowstyle encodes which of the startup,
 * share and like views show it.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 全局广告信息
 */
public class GetAdListRsp implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public int					pid;
	public String				pname;
	public String				imgurl;
	public String				url;
	public int adshowstyle;//广告显示方式(1:全不显示 2：开机显示 3：分享显示 4：点赞显示5：开机/分享显示6：分享/点赞显示7：开机/点赞显示8：开机/分享/点赞)”
	public int isshowhead;//   //1:不在头部显示
	public String body;// 是否审核通过,同时也是促销文字广告（0:未审通过 1：审核通过）
}
