/*
 * Online shop goods entry with id, name, image, link, prices, counts and a price-drop flag.
 */
package com.daltaria.responbean;

public class GetOnlineGoodsList {
	public String actualbuynum;
	public String groupprice;
	public String herf;
	public String imagesurl;
	public int goodsid;
	public int isdownprice;
	public String virtualcount;
	public String goodsname;
}
