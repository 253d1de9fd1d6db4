package com.daltaria.responbean;

/**
 * 商品评论接口实体
 * 
 */
public class GetGoodsComments {
	public String realname; //昵称
	public String content; //少于50字
	public String headimg; //头像
	public String releasedtime; //评论时间
	public String commentimgs; //评价配图
	public int fen; //星星
}
