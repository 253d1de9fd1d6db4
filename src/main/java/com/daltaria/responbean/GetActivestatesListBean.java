package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：动态列表
 */
public class GetActivestatesListBean implements Serializable {
    /**
     * Serializable so that one feed item can be passed whole between screens. images may carry
     * several picture addresses.
     */
    public String addtime; //时间
    public int commentcount; //评论个数
    public int settop; //是否置顶
    public int subclass; //活动子类id
    public int sourceid; //本条记录id
    public List<String> images; //活动配图
    /**
     * 0 means not a friend. Any value above 0 counts as a friend, so test with > 0 rather than ==
     * 1.
     */
    public int userlevel; //好友类型 0非好友 大于0是好友
    public int support; //是否支持
    public int userid; //发布人id
    public String title; //标题
    public int selfpraise;  //活动已点赞数
    public String note; //任务内容
    public String portrait; //头像
    public String username; //用户名
    public int mainclass; //活动主类
}
