/*
 * Plain holder for an image upload result: a state code, a message and two paths.
 */
package com.daltaria.requestbean;

public class SetPictureAddBean {
	public int state;
	public String msg;
	public String path;
	public String spath;
}
