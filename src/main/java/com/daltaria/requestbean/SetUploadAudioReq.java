/*
 * Holds only an audio name and declares no endpoint or response type.
 */
package com.daltaria.requestbean;

public class SetUploadAudioReq {
	/**
	 * 音频名称
	 * 
	 * 
	 */
	public Object audioname;
}
