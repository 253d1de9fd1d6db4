/*
 * Holds one report's details: ids, title, time, source, type, images, body text, a comment count
 * and a list of follow-up reports. Each follow-up is a FollowreportBean with a reporter name, a
 * time and a body. All fields are plain, with getters and setters and no parsing.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 爆料详情:imgs为逗号分隔的图片地址,followreport为跟进报道
 */
public class GetReportDetailsResult {
    private String clueid;
    private String title;
    private String addtime;
    private String cluesource;
    private String cluetype;
    /**
     * This is kept as one string, and splitting is left to callers. String.split on an empty
     * string returns one empty element, so emptiness is checked first.
     */
    private String imgs;
    /**
     * The body text is kept as given, with no html handling here.
     */
    private String bodys;
    /**
     * The comment count is a plain int; this class never changes it.
     */
    private int commentnum;
    /**
     * This is null when unset, not empty.
     */
    private List<FollowreportBean> followreport;

    public String getClueid() {
        return clueid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCluesource() {
        return cluesource;
    }

    public void setCluesource(String cluesource) {
        this.cluesource = cluesource;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public List<FollowreportBean> getFollowreport() {
        return followreport;
    }

    public void setFollowreport(List<FollowreportBean> followreport) {
        this.followreport = followreport;
    }

    /**
     * 跟进报道
     */
    public static class FollowreportBean {
        /**
         * Each follow-up has only text fields, and its time is kept as a string.
         */
        private String reportername;
        private String addtime;
        private String bodys;

        public String getReportername() {
            return reportername;
        }

        public void setReportername(String reportername) {
            this.reportername = reportername;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getBodys() {
            return bodys;
        }

        public void setBodys(String bodys) {
            this.bodys = bodys;
        }

    }
}
