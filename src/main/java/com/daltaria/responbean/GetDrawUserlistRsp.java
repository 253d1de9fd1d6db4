/*
 * One prize a user won: award and winner ids, issue, validity, level, winner contact and address,
 * win time, goods and winning number.
 */
package com.daltaria.responbean;

/**
 * 获取用户中奖信息接口响应实体
 *
 */
public class GetDrawUserlistRsp {
	public int awardid;
	public int winnerid;
	public int winissue;
	public String validperiod;
	public String level;
	public int userid;
	public String realname;
	public String address;
	public String getaddress;
	public String userphone;
	public String winningtime;
	public String goodsname;
	public String goodsdesc;
	public String winnernumber;
	public int isexpire;// 是否已过有效期，1为真 0 为否, 为真则处理失效，不能展示
}
