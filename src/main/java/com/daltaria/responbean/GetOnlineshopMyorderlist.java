/*
 * Holds one order in a list view: id, status code and text, a float total, a count, and the bought
 * goods. The goods are a static nested type, so entries stand alone.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOnlineshopMyorderlist implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String ordersid;
	public int statusid;//1:未付款,2:付款且已确认,3已取消,4已完成订单,5部分取消
	public String statusinfo;
	public float price;
	public int number;
	/**
	 * The field stays null until it is assigned; nothing here creates the list.
	 */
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
