/*
 * Request body for posting one message into a live's discussion, holding the sender, the live id
 * and the text behind plain getters and setters.
 */
package cmj.baselibrary.data.request;

/**
 * 直播互动发言
 */
public class ReqAddLiveDiscuss {
    private String userid;
    private String liveid;
    private String content;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
