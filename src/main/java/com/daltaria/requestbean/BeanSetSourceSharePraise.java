/*
 * Request for liking or sharing a clue. The fields carry the operation details, myAddr returns
 * GetData.SetSourceSharePraise, and myTypeReference returns the reply type BaseBeanRsp of
 * SetSharePraiseBean.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetSharePraiseBean;

/**
 * 提供爆料：操作赞或者分享
 */
public class BeanSetSourceSharePraise extends
		BaseBeanReq<SetSharePraiseBean> {
	public Object address;
	public Object username;
	public Object userid;
	/**
	 * This class checks none of these values; whatever is assigned is kept as given.
	 */
	public Object operationtype;
	public Object clueid;
	public Object sharetype;

	@Override
	public String myAddr() {
		return GetData.SetSourceSharePraise;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetSharePraiseBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetSharePraiseBean>>() {
		};
	}
}
