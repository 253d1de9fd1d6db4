/*
 * Serializable delivery option with name, code, shipping id and a default flag held as text.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetDeliveryWayBean implements Serializable {

	private static final long	serialVersionUID	= 1L;
	
	public String name;			// 名称
	public String code;			// 代码
	public String first;			// 是否是默认的物流方式（1是0否）
	public String shippid;

}
