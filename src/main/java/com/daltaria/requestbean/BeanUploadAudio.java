/*
 * Plain holder with a single field, audioname; unlike its neighbours it does not extend
 * BaseBeanReq.
 */
package com.daltaria.requestbean;

public class BeanUploadAudio {
	public Object audioname;
}
