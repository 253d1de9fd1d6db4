/*
 * Holds the data for confirming an order before payment: receiver addresses, usable coupons and
 * red packets, and gold balances with their switches. It also carries freight, order type and a
 * notice for special goods. The coupon and red-packet lists reuse the Parcelable beans, so single
 * entries can be handed on in a Parcel.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOnlineshopOrdersure  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * May hold several addresses; which one is used is left to the caller.
	 */
	public ArrayList<Receiveinfo> receiveinfo;
	public ArrayList<GetOnlineshopMycoupon> coupondata;//优惠券
	public ArrayList<GetOnlineshopMyredpacket> packagedata;//红包
	public int openredpacket;//红包是否使用（1使用，-1未使用）
	public int openglod;
	public int opencoupon;// 优惠券是否使用（1使用，-1未使用）
	public int userglod;//来用户时，表示用户的魔币，来自商品时，表示可用的魔币
	public int familyglod;//用户总的魔比
	public float moneypercentage;//多少钱抵换一个魔币
	public int moneytoglod;
	public float orderfreight;//订单运费
	public int ordertype;
	public String tipinfo;//订单提醒信息,如香港商品提醒
	public int isGlobal;//是否是香港商品（1是国际开关商品，-1-不是）
	
	/**
	 * Each region is given both as an id and as a name, so the province, city and county ids match
	 * the texts beside them.
	 */
	public static class Receiveinfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public int addressid;
		public String address;
		public int provinceid;
		public String province;
		public int cityid;
		public String city;
		public int countyid;
		public String county;
		public String receivename;
		public String mobilephone;
		
		
	}
	
}
