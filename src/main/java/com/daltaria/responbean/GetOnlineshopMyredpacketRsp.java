/*
 * Holds the same red-packet fields as the Parcelable bean, passed by Java serialization.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopMyredpacketRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int myrpid;
	public int rpmoney;//金额
	public int state;
	public String stoptime;
	public String productclass;//产品类型
	public String stateinfo;

}
