/*
 * Holds one red-packet campaign: id, background image, name, limits, time window with the current
 * time, state, remaining count and an introduction.
 */
package com.daltaria.responbean;

public class GetOnlineshopRedpacketdetail {
	
	public int rpid;
	public String backgroupimg;
	public String rpname;
	public int opentabulation;
	public int allownumber;
	public String starttime;
	public String endtime;
	public int state;
	public int residue;
	public String nowtime;
	public String introduce;
}
