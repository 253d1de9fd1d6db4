/*
 * Payment request fields from the server: partner, seller, key, notify URL, subject, body, order
 * number and total.
 */
package com.daltaria.responbean;

public class GetOnlineshopAlipayurl {

	public String partner;
	public String seller;
	public String privateKey;
	/** 服务器异步通知地址 **/
	public String notify_url;
	public String subject;/** 商品主题     
	**/
	public String body;/** 商品详情   **/
	public String out_trade_no;/**  订单号，必须唯一**/
	public String total_fee;/** 订单总额**/
}
