/*
 * Result of an audio upload: state, message, the file url and spath.
 */
package com.daltaria.responbean;

public class UploadAudioBean  {

	public int state;
	public String msg;
	public String url;
	
	public String spath;

}
