/*
 * Serializable group-buy list entry, with goods and class ids, market and group prices as strings,
 * image and name.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetMerchanttuanListRsp implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 商品id
	 */
	public int goodsid;
	/**
	 * 团购id
	 */
	public int classid;
	/**
	 * 原价
	 */
	public String MarketPrice;
	/**
	 * 团购价
	 */
	public String GroupPrice;
	public String img;
	public String name;
}
