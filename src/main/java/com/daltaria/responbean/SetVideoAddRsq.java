/*
 * Result of adding a video: state, message, its url and a second path, spath.
 */
package com.daltaria.responbean;

public class SetVideoAddRsq {

	public int state;
	public String msg;
	public String url;
	public String spath;
	
}
