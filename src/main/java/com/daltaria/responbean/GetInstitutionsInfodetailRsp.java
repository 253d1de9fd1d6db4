/*
 * Institution article detail: id, image, time, title, share link, description, comment count as
 * text, owning institution id and name, and booking flag.
 */
package com.daltaria.responbean;

/**
 *机构介绍获取详情 接口
 *
 */
public class GetInstitutionsInfodetailRsp{

    public int infoid;
    public String indeximg;
    public String releasetime;
    public String title;
    public String shareurl;
    public String description;
	public String commentNum;
    public int institutionid;
	public int isorder; //是否预约 0 未预约 1 已预约
	public String institutionname;
}
