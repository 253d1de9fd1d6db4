/*
 * Sends a video name to the GetData.SetVideoAdd endpoint and reads the reply as
 * BaseBeanRsp<SetVideoAddRsq>. Unlike SetUploadAudioReq, it extends BaseBeanReq.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetVideoAddRsq;

/**
 * 上传视频
 * 
 * 
 */
public class SetVideoAddReq extends BaseBeanReq<SetVideoAddRsq> {
	/**
	 * videoname	视频名称
	 */
	public Object videoname;

	/**
	 * Fixed endpoint key.
	 */
	@Override
	public String myAddr() {
		return GetData.SetVideoAdd;
	}

	/**
	 * The anonymous subclass keeps SetVideoAddRsq available at runtime.
	 */
	@Override
	public TypeReference<BaseBeanRsp<SetVideoAddRsq>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetVideoAddRsq>>() {
		};
	}
}
