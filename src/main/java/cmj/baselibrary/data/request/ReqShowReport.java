/*
 * Holds the showid being reported, a free-text reason and the reporting userid, each through a
 * getter/setter pair.
 */
package cmj.baselibrary.data.request;

/**
 * 举报我秀
 */
public class ReqShowReport {
    private String showid;
    /**
     * Unlike the comment report, there is no numeric reason code here, only this text.
     */
    private String reason;
    private String userid;

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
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
