/*
 * Holds one shop class id and name.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetShopclassListRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int cid;
	public String cname;

}
