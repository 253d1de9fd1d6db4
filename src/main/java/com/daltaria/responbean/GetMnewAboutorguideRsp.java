/*
 * Entry of the about and guide list, with text, image, title, time, type code and id.
 */
package com.daltaria.responbean;

public class GetMnewAboutorguideRsp {
	public String aboutorguidetext;
	public String aboutorguidetimage;
	public String aboutorguidetitle;
	public String aboutorguidetime;
	/**0 应用宝典, 1 活动专区, 2 开发者指南*/
	public int aboutorguidetype;
	public int aboutorguideid;
}
