/*
 * Holds the parameters of a merchant review, including an overall score, several sub-scores, text,
 * images and an anonymity flag. It names its endpoint through GetData, and the reply is decoded as
 * BaseBeanRsp<SmsSendcodeRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 添加店家评论
 * 
 * 
 */
public class SetMerchantreplyListReq extends
		BaseBeanReq<SmsSendcodeRsp> {

	/**
	 * 会员ID
	 */
	public Object userid;
	/**
	 * 商户ID
	 */
	public Object merchantid;
	/**
	 * 总评分
	 */
	public Object totalfen;
	/**
	 * 口味分
	 */
	public Object tastefen;
	/**
	 * 环境分
	 */
	public Object environmentfen;
	/**
	 * 服务分
	 */
	public Object serverfen;
	/**
	 * 停车分
	 */
	public Object parkingfen;
	/**
	 * 评价内容
	 */
	public Object comment;
	/**
	 * 评论图片列表[“xxx.jpg”,”yyy.gif”]
	 */
	public Object imglist;
	/**
	 * 是否匿名1是
	 */
	public Object showname;
	/**
	 * 评论商品
	 */
	public Object goodsid;
	/**
	 * 订单编号
	 */
	public Object orderid;

	/**
	 * Returns the endpoint key GetData.SetMerchantRepley. The key is the same for every instance
	 * and does not depend on which fields are filled.
	 */
	@Override
	public String myAddr() {
		return GetData.SetMerchantRepley;
	}

	/**
	 * The empty anonymous subclass body matters: fastjson's TypeReference reads
	 * BaseBeanRsp<SmsSendcodeRsp> from its subclass at runtime, and a plain generic instance would
	 * lose that type to erasure.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}

}
