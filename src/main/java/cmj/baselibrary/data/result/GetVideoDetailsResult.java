/*
 * Bean for one video's details. videoid, newsid, title, thumbnail, videourl, explain, createtime
 * and shareurl are Strings, and commentnum and iscollection are ints. Every field is a plain
 * getter and setter pair with no parsing, so createtime keeps whatever text form it was set with,
 * and ids compare as Strings.
 */
package cmj.baselibrary.data.result;

/**
 * 视频详情
 */
public class GetVideoDetailsResult {
    private String videoid;
    private String newsid;
    private String title;
    private String thumbnail;
    private String videourl;
    private String explain;
    private String createtime;
    private String shareurl;
    /**
     * Both int fields read 0 when never set. iscollection is an int, not a boolean, so any test on
     * it compares numbers.
     */
    private int commentnum;
    private int iscollection;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }
}
