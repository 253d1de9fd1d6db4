/*
 * Result of an audio upload: state, message, the file url and spath, with the same fields as
 * UploadAudioBean.
 */
package com.daltaria.responbean;

public class UploadAudioRsp  {

	public int state;
	public String msg;
	public String url;
	
	public String spath;

}
