/*
 * Contract for request beans: each one supplies an address string plus a fastjson TypeReference
 * for a BaseBeanRsp<T> reply.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.responbean.BaseBeanRsp;

public abstract class BaseBeanReq<T> {
	public abstract String myAddr();
	public abstract  TypeReference<BaseBeanRsp<T>> myTypeReference();
}
