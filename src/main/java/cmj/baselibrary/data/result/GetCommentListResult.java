/*
 * Holds one comment and, in the hd-prefixed fields, a second comment it refers to, ready for
 * rendering a row. Fields come in getter/setter pairs except the support flag, where two
 * properties share the name support and fastjson annotations keep them apart.
 */
package cmj.baselibrary.data.result;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 评论:hd开头为被回复的评论
 */
public class GetCommentListResult {
    private String commentid;
    private String userid;
    private String userlocke;
    private String headimg;
    private String bodys;
    private String addtime;
    /**
     * support is an int count while issupport is a separate boolean, and both accessor pairs use
     * the word Support.
     */
    private int support;
    private boolean issupport;
    private String hdlocke;
    private String hdbodys;
    private String hduserid;
    private String hdcommentid;
    private String hdheadimg;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    @JSONField(name = "issupport")
    public boolean isSupport() {
        return issupport;
    }

    /**
     * setSupport is overloaded by parameter type: setSupport(5) sets the count while
     * setSupport(true) sets the flag, so callers must pass the type they mean.
     */
    @JSONField(name = "issupport")
    public void setSupport(boolean issupport) {
        this.issupport = issupport;
    }

    public String getHdlocke() {
        return hdlocke;
    }

    public void setHdlocke(String hdlocke) {
        this.hdlocke = hdlocke;
    }

    public String getHdbodys() {
        return hdbodys;
    }

    public void setHdbodys(String hdbodys) {
        this.hdbodys = hdbodys;
    }

    public String getHduserid() {
        return hduserid;
    }

    public void setHduserid(String hduserid) {
        this.hduserid = hduserid;
    }

    public String getHdcommentid() {
        return hdcommentid;
    }

    public void setHdcommentid(String hdcommentid) {
        this.hdcommentid = hdcommentid;
    }

    public String getHdheadimg() {
        return hdheadimg;
    }

    public void setHdheadimg(String hdheadimg) {
        this.hdheadimg = hdheadimg;
    }
}
