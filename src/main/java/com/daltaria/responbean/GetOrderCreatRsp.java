/*
 * Has the same fields as the order-creation bean, serialized under its own class.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOrderCreatRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String orderid;
	public String orderfreight;
	public String orderamount;
	public String msg;
	public int state;

}
