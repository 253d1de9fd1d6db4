/*
 * Holds one order's full detail: timestamps and state codes, amounts as strings, invoice, payment
 * and receiver data, and coupon data. It also holds two lists, one for the bought items and one
 * for shipment records.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetOrderDetialRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String orderid;
	public String createtime;
	public int paystate;
	public int shippingstate;
	public int orderstate;
	/**
	 * Money values here and in OrderItem are strings, so any sum or comparison needs parsing
	 * first.
	 */
	public String productamount;
	public String freight;
	public String orderamount;
	public int Isinvoice;
	public String InvoiceTitle;
	public String InvoiceFee;
	public String Paycode;
	public String Payname;
	public String Receivepostcode;
	public String Receiveaddress;
	public String Receivemobile;
	public String Receivename;
	public String Receivetel;
	public String Shippiing;
	public String Shippingcode;
	public int mshopid;
	public String CouponEndDate;//过期时间
	public String CouponSN;//序列号
	public int Isuse;//是否使用
	/**
	 * Both lists start empty, so a freshly built object can be iterated without a null check.
	 * Anything that assigns them can still set null.
	 */
	public List<OrderItem> orderItem = new ArrayList<OrderItem>();
	public List<OrderShip> orderShip = new ArrayList<OrderShip>();
	
	public static class OrderItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String ProductID;
		public String ProductPic;
		public String ProductName;
		public String actualprice;
		public String BuyCount;
	}
	
	/**
	 * Each record holds a contact, phone numbers, a postcode and address, and a tracking number
	 * with its time.
	 */
	public static class OrderShip implements Serializable {
		private static final long serialVersionUID = 1L;
		public String LinkMan;
		public String MobileTel;
		public String FixedTel;
		public String PostCode;
		public String Address;
		public String TrackNo;
		public String Tracktime;
	}
}
