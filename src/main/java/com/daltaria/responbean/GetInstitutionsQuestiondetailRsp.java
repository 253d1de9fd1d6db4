/*
 * One question with title, description, author, category and field names, state and state text,
 * comment count and time, plus its answers.
 */
package com.daltaria.responbean;

import java.util.ArrayList;
import java.util.List;

/**
 *问答详情 接口
 *
 */
public class GetInstitutionsQuestiondetailRsp{
	
    public int questionid;
    public String title;
    public String description;
    public String realname;
    public String questionclassname;
    public String filedname;
    public int state;
    public String classname;
    public String stateinfo;
    public int commentnum;
    public String releasetime;
    /**
     * Starts as an empty list, so it is not null after construction.
     */
    public List<answerdata> answerdata = new ArrayList<GetInstitutionsQuestiondetailRsp.answerdata>();
    
	public class answerdata{
		public int answerid;
		public String notes;
		public String XenDomU;
		public String createtime;
	}
}
