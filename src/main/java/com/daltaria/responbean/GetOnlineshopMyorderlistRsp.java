/*
 * Has the same field layout as the order-list bean, statuses and float prices included. It
 * serializes separately under its own class and nested OrderGood type.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOnlineshopMyorderlistRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String ordersid;
	public int statusid;
	public String statusinfo;
	public float price;
	public int number;
	public ArrayList<OrderGood> ordergoods;
	
	public static class OrderGood implements Serializable {
		private static final long serialVersionUID = 1L;
		public int goodsid;
		public String goodsimg;
		public String goodstitle;
		public int buynumber;
		public String buyattrs;
		public float goodsprices;
		public int isfailure;
		public String goodsurl;
	}

}
