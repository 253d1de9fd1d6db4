/*
 * Serializable goods list entry: shop, category, goods id and name, prices and points as strings,
 * images, buyer count, coordinates and brand.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/** 
 * 商品列表响应实体 
 */
public class GetGoodsListRsp implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public String bsCircleName; //店铺名称
	public int goodscateid; //商品分类的id
    public int distance;
    public int goodsid;
    public String goodsname;
    public String marketPrice;
    public String salePirce;
    public String Integral;
    public String shopimg;
    public String pics; //商品图片
    public int buypeople; //买的人数
    /**
     * Primitive doubles, so a missing value reads as 0.0.
     */
    public double latitude;
    public double longitude;
	public String brandname; //商品目录名称
	public String msid;
	public String mshopname;
	public int shopCount; //0：单店铺，大于0：该分类和商品搜索对应的店铺数量

}
