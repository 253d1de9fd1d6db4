/*
 * Holds one favourited shop item as public fields: ids, image and page links, market and group
 * prices, a status code with its text, and a time window.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopMycollectionRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int goodsid;
	public int goodsType;
	public String imgurl;
	public String goodsname;
	public String goodsurl;
	public double marketPrice;
	public double groupPrice;
	public int status;
	public String begintime;
	public String endtime;
	public String freedelivery;
	public String statuinfo;

}
