/*
 * Pairs the adid that was read with the userid to credit, both strings with plain accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 阅读广告加金币
 */
public class ReqReadAdAddGold {
    private String adid;
    private String userid;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
