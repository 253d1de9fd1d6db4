package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopMyaddresslist implements Serializable{
	/** 地址 **/
	public String address;
	/**省 选中**/
	public String province;
	/**县区 选中**/
	public String county;
	/**接收人名字 **/
	public String receivename;
	/**是否默认地址  1 是 0 否 **/
	public int isdefault;
	/**电话 **/
	public String mobilephone;
	/**地址ID  **/
	public int addressid;
	/**市 选中 **/
	public String city;
	private static final long serialVersionUID = 1L;
	/**县区  **/
	public int countyid;
	/**市  **/
	public int cityid;
	/**省  **/
	public int provinceid;
}
