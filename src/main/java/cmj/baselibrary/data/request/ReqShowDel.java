/*
 * Holds a showid and a userid, filled by the only constructor and left public.
 */
package cmj.baselibrary.data.request;

/**
 * 对我秀的操作(点赞、删除)
 */
public class ReqShowDel {
    public String showid;
    public String userid;

    public ReqShowDel(String showid, String userid) {
        this.showid = showid;
        this.userid = userid;
    }
}
