/*
 * Result of an address detail action: result code, message, user id and state.
 */
package com.daltaria.responbean;

public class SetOnlineshopMyaddressdetail {
	
	public int recode;
	public String msg;
	public int userid;
	public int  state;

}
