/*
 * Names one received item to delete by cid, with ctype telling which kind it is, for the given
 * userid.
 */
package cmj.baselibrary.data.request;

/**
 * 删除收到的评论/点赞
 */
public class ReqDelCommentSupHistory {
    private String userid;
    private String cid;
    /**
     * Int, so forgetting setCtype sends 0.
     */
    private int ctype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

}
