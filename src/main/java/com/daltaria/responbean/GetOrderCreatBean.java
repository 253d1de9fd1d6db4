/*
 * Holds the result of creating an order: order id, freight and amount as strings, a message and a
 * state code.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOrderCreatBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String orderid;
	public String orderfreight;
	public String orderamount;
	public String msg;
	public int state;

}
