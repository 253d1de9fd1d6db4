/*
 * Holds one news item of an institution: title, thumbnail, id, release time and institution name.
 */
package com.daltaria.responbean;

public class GetinstitutionsInfolistRsp {
	
	public String title;
	public String indeximg;//：新闻内容缩略图
	public int infoid;//：新闻文章ID
	public String releasetime;//：发布时间
	public String institutionname;//"：培训机构名称"
}
