/*
 * Result of adding a picture: state, message and two stored paths, path and spath.
 */
package com.daltaria.responbean;

public class SetPictureAddRsp  {

	public int state;
	public String msg;

	public String path;

	public String spath;


}
