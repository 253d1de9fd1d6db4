package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineShopAdList implements Serializable{
	public int pid;
    public String pname;
    public String imgurl;
    public String url;
    /**0 正常默认 1 4大 2 八小 3 4大1小**/
    public int adshowstyle;
	/**是否显示 广告头  显示为 广告 两字**/
    public int isshowhead;
	/**
	 * A String here, while the ad beans in GetNewsadListRsp use int ptype.
	 */
	public String ptype;
}
