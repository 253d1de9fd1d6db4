/*
 * Describes one ad: pid and pname, the imgurl to show, two int display flags (isshowhead,
 * adshowstyle) and two jump targets, each reachable through a getter/setter pair.
 */
package cmj.baselibrary.data.result;

/**
 * 广告:schemepath为应用内路由,url为网页或{"type","id"}格式的跳转
 */
public class GetAdListResult {
    private String pid;
    private String pname;
    private String imgurl;
    /**
     * Ints default to 0, so an instance that never had isshowhead or adshowstyle set reads 0 for
     * both.
     */
    private int isshowhead;
    private int adshowstyle;
    private String schemepath;
    /**
     * Stored as a raw string even when it carries JSON; no parsing happens in this class.
     */
    private String url;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAdshowstyle() {
        return adshowstyle;
    }

    public void setAdshowstyle(int adshowstyle) {
        this.adshowstyle = adshowstyle;
    }
}
