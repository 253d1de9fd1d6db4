/*
 * Identifies one utterance by liveid and speakid together with the userid making the request; the
 * constructor fills all three at once.
 */
package cmj.baselibrary.data.request;

/**
 * 删除自己的直播互动发言
 */
public class ReqDelLiveDiscuss {
    private String liveid;
    private String speakid;
    private String userid;

    /**
     * No no-argument constructor is declared, so every instance needs all three ids up front; the
     * setters only replace them later.
     */
    public ReqDelLiveDiscuss(String liveid, String speakid, String userid) {
        this.liveid = liveid;
        this.speakid = speakid;
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
