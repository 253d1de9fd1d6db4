package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品接口实体
 * 
 */
public class GetGoodsDetails implements Serializable {
	public int goodsid;
	public String name;
	public String url;
	public String intro;
	public String goodsdescription;
	/**
	 * detailimgs is one comma-separated string of addresses and must be split before use.
	 */
	public String detailimgs; //商品详情图片地址以逗号分隔
	public int totalcomment; //商品评论总数
	public int imgcomment; //带图评论个数
	public float groupprice; //商品售价
	public float marketprice; //商品原价
	public int stock; //商品库存
	public int actualbuynum; //商品销量
	public int virtualcount; //商品浏览量
	/**
	 * minibuynum and maxibuynum bound the purchase quantity chosen for one order.
	 */
	public int minibuynum; //最小购买数
	public int maxibuynum; //最大购买数
	public int iscollection; //是否收藏 ，1是，0否
	public String begintime; //活动开始时间,没有为空
	public String endtime; //活动结束时间，没有为空
	public String nowtime; //当前时间
	public int isdelivery;
	/**
	 * goodstype is 1 by default. 2 means presale, where begintime is the reserved quantity and
	 * stock is the inventory.
	 */
	public int goodstype; // 默认1 ,2为 预售 begintime 为准备量 stock为库存
	/**
	 * parameters is comma-separated text.
	 */
	public String parameters; //商品参数 以逗号分隔
	public List<AttrsBean> attrs;

	public static class AttrsBean implements Serializable {
		public String cpid; //规格属性分类ID
		public String name; //规格属性类别名称
		public List<PvsBean> pvs;

		public static class PvsBean implements Serializable{
			public String pvid; //规格属性ID
			public String name; //规格属性名称
		}
	}
	public List<HideAttrBean> hideattr;

	public static class HideAttrBean implements Serializable{
		/**
		 * value is the id of an attribute combination, or an empty string when the goods has no
		 * attributes.
		 */
		public String value; //属性组合ID 如果无属性，则为空字符串
		/**
		 * price and stock are text per combination and need parsing before any arithmetic.
		 */
		public String price; //具体属性的价格
		public String stock; //具体属性的库存
		/**
		 * sgaids lists the combination's attribute ids separated by commas, for matching against
		 * the selected pvid values.
		 */
		public String sgaids; //以逗号分隔属性ID
	}
}
