/*
 * Red packet detail result; unlike its siblings, recode here is a float.
 */
package com.daltaria.responbean;

public class SetOnlineshopRedpacketdetail {

	public int state;
	public String msg;
	public int userid;
	public float recode;
	public String gift;

}
