/*
 * Serializable goods and store details: prices as strings, stock and buy limits, sales and view
 * counts, shop contact and location, flags for group buy, flash sale, delivery and online orders,
 * plus a list of other shops. getImageList pulls image entries out of an HTML string.
 */
package com.daltaria.responbean;

import com.daltaria.tools.CaptureUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情/门店详情响应实体
 *
 */
public class GetGoodsDetialRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	public String statetime;
    public int goodsid;
    public String goodsname;
    public String marketPrice;
    public String salePirce;
    public String description;
	public String nowtime;
    public int stock; //库存
    public int minibuynum; //最小购买数
    public int maxibuynum; //最大购买数
    public String endtime;
    public int goodstype;
    public int actualbuynum;//购买总数
    public int virtualcount;//浏览量
	public List<OtherShop> othershop;
    public String img;
    public String simg;
    public String indexpic; //轮播图
    public String sname; //店铺名称
    public String tel; //联系电话
    public int renjun; //人均消费
    public String address; //地址
	public String purchaseinfo;
	public boolean istuan ;// // 当前活动是否是拼团 , true 拼团 false 非拼团
	public boolean ismiaosha;// 当前活动是否是秒杀 ，true 秒杀 false 非秒杀
    public int iscollection;//是否收藏
    public int sid;
    /**
     * Boxed Double, so it stays null when unset, unlike the primitive double coordinates in
     * OtherShop that default to 0.0.
     */
    public Double lon;
    public Double lat;
    public int starlevel;
    public int IsDelivery; //是否支持配送
    public String intro;
    public int Integral; //商品赠送积分
    public int allowyoufei; //配送范围 1是包邮
    public int allowonlineorder; //支持在线下单 是在线下单
    public String url;


    /**
     * Builds a new CaptureUtil per call and passes it a regex matching img tags with the &need;
     * token in src; what each String[] holds is decided by CaptureUtil.
     */
    public List<String[]> getImageList(String html) {
        return new CaptureUtil().sourceToList(html, "<img.*?src=\"&need;\".*?>");
    }

	public static class OtherShop implements Serializable{
		private static final long serialVersionUID = 1L;

		public int sid;
		public String renjun;
		public double lat;
		public double lon;
		public String address;
		public int starlevel;
		public String tel;
		public String sname;

	}
}
