/*
 * Holds a userid and the two paging numbers, each reachable through a getter/setter pair.
 */
package cmj.baselibrary.data.request;

/**
 * 通用分页请求
 */
public class ReqCommonOne {
    private String userid;
    /**
     * Both paging fields are ints defaulting to 0; whether the first page is 0 or 1 is left to the
     * caller.
     */
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
