/*
 * Carries the same coupon fields as the Parcelable coupon bean, but as floats and sent by Java
 * serialization.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopMycouponRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int ucid;
	public float couponprices;//优惠券额度
	public float uselimit;
	public float state;
	public String couponcode;
	public String begintime;
	public String endtime;
	public String productclass;
	public String stateinfo;

}
