package com.daltaria.requestbean;

/**
 * 上传图片
 * 
 * 
 */
public class SetPictureAdd1Req {

	/**
	 * 图片
	 */
	public Object img;
	/**
	 * 图片名称
	 */
	public Object picturename;

}
