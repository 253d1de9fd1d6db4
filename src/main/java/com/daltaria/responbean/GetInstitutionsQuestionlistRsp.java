/*
 * Question list entry: id, time, title, class and field names, state, state text, comment count.
 */
package com.daltaria.responbean;

/**
 *
 * 获取提问列表 接口
 *
 */
public class GetInstitutionsQuestionlistRsp{

    public int questionid;
    public String releasetime;
    public String title;
	public String classname;
	public String filedname;
	public String stateinfo;
	public int state;
	public int commentnum;
}
