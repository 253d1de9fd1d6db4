/*
 * Holds a comment id and a user id, both filled by the only constructor and also writable as
 * public fields.
 */
package cmj.baselibrary.data.request;

/**
 * 对评论的操作(点赞、删除)
 */
public class ReqComment {
    public String commentid;
    public String userid;

    public ReqComment(String commentid, String userid) {
        this.commentid = commentid;
        this.userid = userid;
    }
}
