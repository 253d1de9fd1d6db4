/*
 * Holds the full detail of one shop order: header, amounts, receiver and contact data, payment and
 * refund info, and shipping state. Each bought good is kept in the nested list.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

public class GetOnlineshopMyorderdetail {
	
	public String ordersid;
	public String orderstime;
	public int statusid;
	public String statusinfo;
	public double price;
	public double freightprice;	
	public double orderoriginprice;
	public String remark;
	public String receiveaddress;
	public String receiveinfo;
	public String receivename;
	public String receivemobile;
	public String servertel;
	public String paycode;//paycode
	public int sendstate;
	public String sendinfo;
	public String sendlasttime;
	public String paymenttime;
	public double paymentredpacketprice;
	public double paymentcouponsprice;
	public int paymentuserglod;
	public String paymentnote;
	public String refundtime;
	public String otherinfo;
	public int number;
	/**
	 * One entry per bought good. Ordergoods is an inner class, not a static one, so each entry
	 * keeps a reference to an order detail instance.
	 */
	public List<Ordergoods> ordergoods;
	
	/**
	 * The existing comment on isfailure gives 1 for both outcomes, so the code shown fixes no
	 * meaning for 0.
	 */
	public class Ordergoods implements Serializable{
		private static final long serialVersionUID = 1L;
		public int goodsid;
		public String goodsimg;
		public String goodsurl;
		public String goodstitle;
		public int buynumber;
		public String buyattrs;
		public double goodsprices;
		public int isfailure;//已失效：1，失效0
	 
	}

}
