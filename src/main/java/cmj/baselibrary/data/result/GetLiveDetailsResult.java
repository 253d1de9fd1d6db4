/*
 * Holds the full detail of one live broadcast as a plain bean: text, images and share address, the
 * state and type codes, the live and replay addresses, counters, the start time and a message
 * server address. Every getter returns its field as stored. Nothing here chooses between videourl
 * and replayurl; that choice is left to the code that reads livestate.
 */
package cmj.baselibrary.data.result;

/**
 * 直播详情:livestate 0未开始 1直播中 2已结束;livetype 1视频直播;直播中时serverip/serverport为消息服务器
 */
public class GetLiveDetailsResult {
    /**
     * liveid is a String here, unlike the int ids in other beans, so comparisons need equals
     * rather than ==.
     */
    private String liveid;
    private String title;
    private String notes;
    private String bannerimg;
    private String shareurl;
    private int livestate;
    private int livetype;
    /**
     * videourl and replayurl are both held at once, and neither getter checks livestate.
     */
    private String videourl;
    private String replayurl;
    private int commentcount;
    /**
     * userflower is an int count with no upper or lower bound enforced.
     */
    private int userflower;
    /**
     * begintime stays text; nothing here parses it or compares it with the current time.
     */
    private String begintime;
    /**
     * serverip and serverport together give a host and port; serverport is 0 when unset, and 0
     * cannot be used as a port to connect to.
     */
    private String serverip;
    private int serverport;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getReplayurl() {
        return replayurl;
    }

    public void setReplayurl(String replayurl) {
        this.replayurl = replayurl;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getUserflower() {
        return userflower;
    }

    public void setUserflower(int userflower) {
        this.userflower = userflower;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getServerip() {
        return serverip;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public int getServerport() {
        return serverport;
    }

    public void setServerport(int serverport) {
        this.serverport = serverport;
    }

}
