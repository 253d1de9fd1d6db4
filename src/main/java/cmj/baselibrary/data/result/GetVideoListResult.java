/*
 * Bean for one item in a video list. It repeats videoid, newsid, title, thumbnail and videourl
 * from the detail bean and adds breviaryimges, updatetime, clicknum and schemepath. The two
 * classes share no common type, so a list item cannot be passed where the detail type is expected.
 */
package cmj.baselibrary.data.result;

/**
 * 视频列表项
 */
public class GetVideoListResult {
    private String videoid;
    private String newsid;
    private String title;
    private String thumbnail;
    private String videourl;
    /**
     * A single String; nothing here splits it into separate images.
     */
    private String breviaryimges;
    private String updatetime;
    /**
     * An int that reads 0 when never set.
     */
    private int clicknum;
    private String schemepath;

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

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
