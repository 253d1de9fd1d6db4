/*
 * Holds the string parameters for starting a payment. The first group serves one provider and the
 * second group serves the other, which is named in the existing comments.
 */
package com.daltaria.responbean;

public class GetOnlineshopWxpayurl {
	
	public String noncestr ;	//随机字符串，不长于32位。
	public String timestamp ;	//时间戳
	public String partner ;	//商家向财付通申请的商家id
	public String prepayid ;	//预支付订单
	public String sign ;	//签名
	
	//支付宝
	public String privateKey; 
	public String seller; 
	public String notify_url; 
	public String out_trade_no; 
	public String body; 
	public String total_fee; 

}
