/*
 * Shop profile: name, image, phone, address, description, hours, check flag and id.
 */
package com.daltaria.responbean;

/**
 * 抽奖店铺详情响应实体
 *
 */
public class GetDrawShopDetailRsp {
	public String name;
	public String indexImg;
	public String tel;
	public String address;
	public String bewrite;
	public String worktime;
	public int IsCheck;
	public int Id;
}
