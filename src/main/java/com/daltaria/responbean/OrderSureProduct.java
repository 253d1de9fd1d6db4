/*
 * Holds one product line to confirm: product and SKU ids, quantity and remark, all as strings.
 */
package com.daltaria.responbean;

public class OrderSureProduct {
	
	public String productid;
	public String skuid;
	public String quetity;
	public String remark;

}
