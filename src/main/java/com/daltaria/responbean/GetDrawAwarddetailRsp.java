/*
 * Serializable details of one won prize: merchant, goods, level, win time and number, validity
 * period, winner contact and address, a QR code link and award text.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetDrawAwarddetailRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String merchantName;
	public String goodsname;
	public String goodsdesc;
	public String level;
	public String winningtime;
	public String winnernumber;
	public int winissue;
	public int winnerid;
	public String validperiod;
	public int userid;
	public String realname;
	public String address;
	public String getaddress;
	public String userphone;
	public String QRCodeUrl;
	public String awardIntroduce;
}
