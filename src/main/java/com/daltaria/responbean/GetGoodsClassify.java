package com.daltaria.responbean;

/**
 * 在线点餐商品分类
 * 
 */
public class GetGoodsClassify {
	public String name; //分类名称
	public String icon; //分类图标
	public int classid; //分类ID
}
