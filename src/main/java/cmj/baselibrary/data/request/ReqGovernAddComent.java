/*
 * Ties a comment text to a userid and the numeric infoid it is posted on, with accessors for each.
 */
package cmj.baselibrary.data.request;

/**
 * 政务资讯评论请求
 */
public class ReqGovernAddComent {
    private String userid;
    /**
     * Int, so an unset infoid is sent as 0.
     */
    private int infoid;
    private String comment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
