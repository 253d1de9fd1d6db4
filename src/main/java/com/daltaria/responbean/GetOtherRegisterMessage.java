/*
 * Holds an external login profile. Each field is typed Object, so callers must cast or convert.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOtherRegisterMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public Object openid;
	public Object icon;
	public Object realname;
	public Object app;

}
