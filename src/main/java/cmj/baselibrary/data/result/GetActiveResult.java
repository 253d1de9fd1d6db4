/*
 * Holds one activity as returned: its id, name, image, state, begin and end times, and two
 * targets, url and schemepath, all kept as strings with getter/setter pairs.
 */
package cmj.baselibrary.data.result;

/**
 * 活动列表项:schemepath有值时走路由,否则打开url
 */
public class GetActiveResult {
    private String activeid;
    private String name;
    private String img;
    /**
     * activestate is a string, not an int, so comparisons against it must use string values.
     */
    private String activestate;
    /**
     * Times arrive and stay as text; nothing here parses or orders them.
     */
    private String begintime;
    private String endtime;
    private String url;
    /**
     * Either url or schemepath can be null; this class does not require one of them to be present.
     */
    private String schemepath;

    public String getActiveid() {
        return activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getActivestate() {
        return activestate;
    }

    public void setActivestate(String activestate) {
        this.activestate = activestate;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
