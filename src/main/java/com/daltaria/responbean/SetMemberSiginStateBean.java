/*
 * Serializable sign-in status for one user: id, state code and a login time held as a long.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class SetMemberSiginStateBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public int userid;
	public int state;
	public long loginTime;
}
