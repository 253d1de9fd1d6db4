package com.daltaria.responbean;

/**
 * Video detail.
 */
public class GetVideoDetialRsp {

	public int videoid;//视频ID
	public String videourl;//视频地址
	public String title;//视频标题
	public String explain;//视频介绍
	public String videosize;//视频大小
	public String thumbnail;//视频缩略图路径
	public String updatetime;//视频更新时间

}
