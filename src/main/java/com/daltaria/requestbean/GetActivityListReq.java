/*
 * Request for one page of activities, with paging and image-size fields. myAddr returns the
 * GetData.GetActivityList key, and myTypeReference returns BaseBeanRsp of GetActivityListRsp as
 * the reply type.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivityListRsp;

public class GetActivityListReq extends BaseBeanReq<GetActivityListRsp> {
	/**
	 * Counting starts at zero, so the first page is 0 and the second is 1.
	 */
	public Object pageIndex; // 分页编号（从0开始）
	public Object pageSize; // 每页条数
	public Object picwidth; // 图片列的宽度
	public Object picheight; // 图片列的高度
	@Override
	public String myAddr() {
		return GetData.GetActivityList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetActivityListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetActivityListRsp>>() {
		};
	}
}
