/*
 * Serializable delivery address: recipient name, phone, full address, plus the chosen delivery way
 * and its code.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetDeliveryAddressMsg implements Serializable {

	private static final long	serialVersionUID	= 1L;
	
	public String				name;				// 用户名
	public String				tel;				// 手机号
	public String				address;			// 详细地址
	public String				deliveryCode;
	public String				deliveryWay;

}
