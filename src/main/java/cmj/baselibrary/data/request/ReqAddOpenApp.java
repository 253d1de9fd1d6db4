/*
 * Request body for reporting an app open, holding sn, source and the user id behind plain getters
 * and setters.
 */
package cmj.baselibrary.data.request;

/**
 * 上报打开应用
 */
public class ReqAddOpenApp {
    private String sn;
    private String source;
    private String userid;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
