/*
 * Request for paying a reward. Six untyped fields hold the payment values, myAddr returns the
 * GetData.SetRewardPay key, and myTypeReference returns the reply type BaseBeanRsp of
 * SetRewardPay.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetRewardPay;

/**
 * 悬赏管理：悬赏支付接口
 * 
 */

public class BeanSetRewardPay extends BaseBeanReq<SetRewardPay> {
	public Object pbid;
	public Object billid;
	public Object userid;
	public Object payment;
	public Object paymoney;
	public Object description;

	@Override
	public String myAddr() {
		return GetData.SetRewardPay;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetRewardPay>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetRewardPay>>() {
		};
	}
}
