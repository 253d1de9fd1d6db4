/*
 * One comment with author, time, likes, dislikes, IP data and hot flag, plus the chain of parent
 * comments it answers; each parent also names the replied-to user. Here commentid and newsid are
 * strings and userid is an int.
 */
package com.daltaria.responbean;

import java.util.List;

/**
 * 精彩评论
 */
public class GetInteractCommentlistv1Rsp {

    public String comment;
    public String portrait;
    public int userid;
    public String username;
    public String commentid;
    public String discusstime;
    public String newsid;
    public int support;
    public int tramplenum;
    public String UserIP;
    public String IPaddress;
    public boolean ishot;
    /**
     * Not initialized, so null until assigned.
     */
    public List<ParentcommentBean> parentcomment;

    public static class ParentcommentBean {
        public String comment;
        public String portrait;
        public int userid;
        public String username;
        public String commentid;
        public String discusstime;
        public String newsid;
        public int support;
        public int tramplenum;
        public String UserIP;
        public String IPaddress;
        public boolean ishot;
        public String headname; //被回复人名字
        public int headid; //被回复人id
    }
}
