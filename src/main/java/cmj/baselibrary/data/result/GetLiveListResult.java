/*
 * Holds one entry of the live broadcast list: a String id, title, banner image, state code, a
 * viewer count and a schemepath String, each with a plain getter and setter.
 */
package cmj.baselibrary.data.result;

/**
 * 直播列表:livestate 0未开始 1直播中 2已结束
 */
public class GetLiveListResult {
    private String liveid;
    private String title;
    private String bannerimg;
    private int livestate;
    /**
     * totalpeople is an int count; nothing here bounds or formats it.
     */
    private int totalpeople;
    /**
     * schemepath is stored as given; this class neither parses nor checks it.
     */
    private String schemepath;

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

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public int getTotalpeople() {
        return totalpeople;
    }

    public void setTotalpeople(int totalpeople) {
        this.totalpeople = totalpeople;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
