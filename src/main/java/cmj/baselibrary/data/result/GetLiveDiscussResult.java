/*
 * Holds one viewer comment in a live broadcast as six Strings (speakid, userid, headimg, locke,
 * time and content), each with a plain getter and setter.
 */
package cmj.baselibrary.data.result;

/**
 * 直播互动(网友评论)
 */
public class GetLiveDiscussResult {
    /**
     * speakid and userid are Strings, so matching a comment to a given user needs equals rather
     * than ==.
     */
    private String speakid;
    private String userid;
    private String headimg;
    private String locke;
    /**
     * speaktime is kept as text and is never turned into a date here.
     */
    private String speaktime;
    private String speakcontent;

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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String speakcontent) {
        this.speakcontent = speakcontent;
    }

}
