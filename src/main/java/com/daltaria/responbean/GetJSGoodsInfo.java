package com.daltaria.responbean;

public class GetJSGoodsInfo {
	/**拼接数量和金额 (183*2)*/
	public String attrname;
	/**购买的数量*/
	public String quantity;
	/**价格*/
	public String buyprice;
	/**商品的图标*/
	public String goodsimg;
	/**商品名称*/
	public String goodsname;
	/**商品的规格id，如果没有就不用写，或者填为空字符串""*/
	public String pvids;
	/**购买的总金额*/
	public String totalprice;
	/**商品id*/
	public String goodsid;

}
