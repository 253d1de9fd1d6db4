/*
 * Serializable shop coupon with id, name, price, usage threshold, product class, validity times,
 * and flags for whether the user has taken it and whether issuing is finished.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopCoupon implements Serializable {
	/**可使用条件*/
	public float uselimit;
	/**
	 * 可使用产品分类
	 */
	public String productclass;
	/**
	 * 是否领取   0未领取 1领取
	 */
	public int isreceive;
	public float couponprices;
	public String couponid;
	public String endtime;
	/**是否发放完毕  0否  1是（是发放完毕，即是否继续领取）*/
	public int issenover;
	public String begintime;
	/**
	 * 优惠券名称
	 */
	public String couponname;

	private static final long serialVersionUID = 1L;
}
