/*
 * Serializable holder for an interaction detail reply's gift, message, two integer codes and user
 * id.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetInteractDetialBean implements Serializable {

	public String gift;
	public String msg;
	public int recode;
	public int state ;
	public int userid;
}
