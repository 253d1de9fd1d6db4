/*
 * Collects the four values of a comment report through getter/setter pairs, with the reason code
 * as an int and everything else as strings.
 */
package cmj.baselibrary.data.request;

/**
 * 举报评论:reporttype为举报理由编号,reason为理由文字
 */
public class ReqCommentReport {
    private String commentid;
    /**
     * Primitive int, so an unset reporttype goes out as 0 rather than being absent.
     */
    private int reporttype;
    private String reason;
    private String userid;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public int getReporttype() {
        return reporttype;
    }

    public void setReporttype(int reporttype) {
        this.reporttype = reporttype;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
