/*
 * Payment request parameters as strings: the TbPayuriRsp fields without mysign, plus a nonce,
 * prepay id, timestamp and sign.
 */
package com.daltaria.responbean;

public class WxPayuriRsp {
	public String body;// 'app付费请求',
	public String notify_url;
	public String out_trade_no;
	public String partner;//微信appid
	public String privateKey;//商户号
	public String seller;
	public String subject;
	public String total_fee;// '0.01',
	public String noncestr;
	public String prepayid;
	public String timestamp;
	public String sign;
}
