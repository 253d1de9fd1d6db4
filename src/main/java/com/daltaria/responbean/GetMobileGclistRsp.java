/*
 * List entry with id, title, subtitle, icon and jump URL.
 */
package com.daltaria.responbean;

public class GetMobileGclistRsp {
	public int gcid;
	public String title;
	public String subtitle;
	public String icon;
	public String jumpurl;
}
