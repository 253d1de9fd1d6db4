/*
 * Pairs an adtype with a userid; instances come from either the empty constructor plus setters or
 * the two-argument constructor.
 */
package cmj.baselibrary.data.request;

/**
 * 获取广告列表:adtype为广告位
 */
public class ReqGetAdList {
    private String adtype;
    private String userid;

    /**
     * Leaves both fields null until they are set.
     */
    public ReqGetAdList() {
    }

    public ReqGetAdList(String adtype, String userid) {
        this.adtype = adtype;
        this.userid = userid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
