package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsListRsp;

/**
 * 优惠列表接口
 * 
 */

public class GetGoodsListReq extends BaseBeanReq<GetGoodsListRsp> {
	/**
	 * Pages count from 0.
	 */
	public Object pageIndex; // 分页编号（从0开始）
	public Object pageSize; // 每页条数
	public Object area; // 0为全部
	public Object goodtype; // 商圈ID ==0 为随机 >0 附近商圈
	public Object coulmntype; // 当coulmntype=1时，升序；coulmntype=2时，降序
	/**
	 * place applies only when coulmntype is 2, and its range is bounded as the note on place
	 * states.
	 */
	public Object place; // 商圈查询，对应coulmntype ==2，lng，lat 的范围 >0,<4 <=20000
	public Object merchantid; // 商家id 搜索的为商家id，或则商家关键字
	/**
	 * With searchlimit 10, merchantid holds a merchant id; with 12, it holds a keyword.
	 */
	public Object searchlimit; // 当为10时，merchantid 为商家id；当 为12时，merchantid为关键字
	public Object ordertype; // 当ordertype=5时优惠列表，当ordertype=6时，关注列表
	public Object searchkey; // 搜索关键字
	public Object lng; // 经度
	public Object lat; // 纬度
	/**
	 * picwidth and picheight default to 0, so they are always sent even when left unset.
	 */
	public Object picwidth = 0; // 图片宽度
	public Object picheight = 0; // 图片高 度
	@Override
	public String myAddr() {
		return GetData.GetGoodsList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetGoodsListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetGoodsListRsp>>() {
		};
	}
}
