/*
 * Paged, filterable news list request: besides pageIndex and pageSize it carries column,
 * placement, flag, picture-size, article-type and keyword fields, all null unless set.
 */
package com.daltaria.requestbean;

import com.daltaria.network.GetData;
import com.daltaria.responbean.GetNewsListRsp;

//新闻内容列表列表
public class GetNewsListReq extends BaseBeanReq<GetNewsListRsp> {

	public Object pageIndex;
	public Object pageSize;
	public Object coulmntype;
	public Object place;
	public Object istop;
	public Object iscommend;
	public Object gallery;
	public Object linktype;
	/**
	 * The picture dimensions here have no 0 default, unlike those in the merchant requests.
	 */
	public Object picwidth;
	public Object picheight;
	public Object articletype;//所有类型 0文章，1投票，2问答，3调查 4视频
	public Object searchkey;//关键字搜索

	@Override
	public String myAddr() {
		return  GetData.GetNewsList;
	}

	@Override
	public com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsListRsp>> myTypeReference() {
		return new com.alibaba.fastjson.TypeReference<com.daltaria.responbean.BaseBeanRsp<GetNewsListRsp>>(){};
	}




}
