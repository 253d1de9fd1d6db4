package com.daltaria.responbean;

import java.io.Serializable;

/**
 * A video list row.
 */
public class GetVideoListRsp implements Serializable{

	public int videoid;//视频ID
	public String videourl;//视频地址
	public String thumbnail;//视频缩略图
	public String title;//视频标题
	public String explain;//视频介绍
	public String videosize;//视频大小
	public String length;
	public String clickNum;//点击量
	public String updatetime;//视频更新时间
	public int newsid;//微社区跳转视频新闻id
	
}
