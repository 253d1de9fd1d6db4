/*
 * Bundles a user's push registration details, such as message type, city, device key, platform
 * model and serial, for the GetData.SetMobilePushuser endpoint. The reply is decoded as
 * BaseBeanRsp<SetMobilePushuserRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMobilePushuserRsp;

/**
 * 推送用户推送信息【新】
 * 
 *
 */
public class SetMobilePushuserReq extends BaseBeanReq<SetMobilePushuserRsp> {
	/**
	 * 用户id
	 */
	public Object uid;
	/**
	 * 推送信息类型
	 */
	public Object type;
	/**
	 * 推送城市名称
	 */
	public Object city;
	/**
	 * 根据手机设置获取keyid
	 */
	public Object keyid;
	 /**
	  *1表示 Android 0表示iOS
	  */
	public Object model;
	/**
	 * 用户sn码
	 */
	public Object sn;

	/**
	 * The same key serves every instance; the request's fields do not change the address.
	 */
	@Override
	public String myAddr() {
		return GetData.SetMobilePushuser;
	}

	/**
	 * The anonymous subclass lets the nested generic type survive erasure and reach fastjson
	 * intact.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SetMobilePushuserRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetMobilePushuserRsp>>() {
		};
	}

}
