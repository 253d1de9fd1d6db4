/*
 * Holds an order summary for a list: ids, timestamps, state codes, string amounts and the bought
 * items.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOrderListRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String orderid;
	public String createtime;
	public int paystate;
	public int shippingstate;
	public int orderstate;
	public String productamount;
	public String freight;
	public String orderamount;
	public int mshopid;
	/**
	 * Unlike the detail bean, this list is not initialized, so it is null until assigned.
	 */
	public ArrayList<OrderItem> orderItem;
	
	
	public static class OrderItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String ProductID;
		public String ProductPic;
		public String ProductName;
		public String actualprice;
		public String BuyCount;
		public int isHomeGoldChange;
	}
}
