/*
 * Attaches comment text from a userid to the question numbered qid, with accessors for each field.
 */
package cmj.baselibrary.data.request;

/**
 * 问政评论请求
 */
public class ReqGovernQuestionAddComment {
    private String userid;
    /**
     * Int, so an unset qid goes out as 0.
     */
    private int qid;
    private String comment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
