/*
 * Bundles a feedback text with the sender's userid, a reply email, the client version and the
 * devive value; all are strings exposed as getter/setter pairs.
 */
package cmj.baselibrary.data.request;

/**
 * 意见反馈
 */
public class ReqFeedback {
    private String userid;
    private String userfeedback;
    private String useremail;
    private String clientver;
    /**
     * The getDevive/setDevive pair matches this field name, so renaming one means renaming the
     * other and anything that reads the property.
     */
    private String devive;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserfeedback() {
        return userfeedback;
    }

    public void setUserfeedback(String userfeedback) {
        this.userfeedback = userfeedback;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getClientver() {
        return clientver;
    }

    public void setClientver(String clientver) {
        this.clientver = clientver;
    }

    public String getDevive() {
        return devive;
    }

    public void setDevive(String devive) {
        this.devive = devive;
    }
}
