/*
 * Payment request parameters, all as strings, including the amount as text and a signature in
 * mysign.
 */
package com.daltaria.responbean;

public class TbPayuriRsp {
	public String body;// 'app付费请求',
	public String notify_url;
	public String out_trade_no;
	public String partner;
	public String privateKey;
	public String seller;
	public String subject;
	public String total_fee;// '0.01',
	public String mysign;

}
