/*
 * Request for a paged list of media albums, narrowed by column type and gallery category. myAddr
 * returns GetData.GetAtlasList, and myTypeReference gives BaseBeanRsp of GetAtlasListRsp for
 * reading the reply.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetAtlasListRsp;

public class GetAtlasListReq extends BaseBeanReq<GetAtlasListRsp> {
	public Object coulmntype; // 栏目类型（音频、视频、图集）
	public Object gallery; // 猜你喜欢，最热(静音)，最新(静音)，探索(视频)，想象(音频)
	public Object pageIndex;
	public Object pageSize;
	@Override
	public String myAddr() {
		return GetData.GetAtlasList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetAtlasListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetAtlasListRsp>>() {
		};
	}
}
