/*
 * Holds one shop: id, name, address, phone, brand name and its coordinates as doubles.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetSquareShopbrandnameRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int Id;
	public String name;
	public String address;
	public String tel;
	public String shopbrandname;
	public double lat;//商家的纬度
	public double lon;//商家的经度

}
