package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 新闻图集接口实体
 * 
 */
public class GetAtlasListRsp implements Serializable {

	public int newsid;				// 新闻ID
    public	int albumId;              //图集ID
	public String albumTitle;			// 标题
	public String albumexplain;			// 图集说明
	/**
	 * clickNum is text because counts above 1000 arrive as "1000+".
	 */
	public String clickNum;		// 浏览量 ,大于1000的返回1000+
	public String CoverImageUrl;		// 封面图片地址
	public int CoverImageId;				// 封面图集ID
	public String CreateTime;		// 创建时间
    /**
     * imgcontent is the number of pictures inside the atlas.
     */
    public	int imgcontent;              //图集中包含的图片数量
}
