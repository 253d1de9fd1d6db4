package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 线索列表对象
 */
public class GetSourceListRsp implements Serializable {
	/**
	 * Clue item; empty audio or video means that media is absent.
	 */
	private static final long serialVersionUID = 1L;

	public String phone;//联系电话
	public String audio;//音频，如果为空，即这条线索文字，没有音频
	public String video;//视频缩略图如果为空，即这条线索没有视频或者图片
	
	
    public int sourceid;
    public int isfollow; //是否关注0：未关注 1：已关注
    public int isreply; //线索回复  0-未回复过  1-回复过  -1-不是线索编辑 
    public String sourceway;
    public String title;
    public String image;
    public String notes;//：线索描述
    public String addtime;//添加时间
    public String username;//上报人
    public String providesource;//：创建人名字
    public String details;//具体内容
    public int integral;//：来源积分
    /**
     * Feedback state, with values 0 to 3 as listed.
     */
    public int cluestate; //联线提供状态，在这里 0：未反馈，1：已反馈（部分联通），2：已反馈（完全联动），3已反馈（有效、无效）

}
