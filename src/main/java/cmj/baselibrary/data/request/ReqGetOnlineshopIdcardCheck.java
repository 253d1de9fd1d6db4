/*
 * Request body for the ID-card binding check. It holds a fixed site id and a user id that the
 * caller sets.
 */
package cmj.baselibrary.data.request;

/**
 * 用户绑定身份证
 */
public class ReqGetOnlineshopIdcardCheck {
    private String siteid = "10006";
    private String userid;

    public String getSiteid() {
        return siteid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
