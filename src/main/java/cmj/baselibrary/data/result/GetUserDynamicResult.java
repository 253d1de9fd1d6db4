/*
 * Bean for one entry in a user's activity feed. conntype picks the kind of entry, and connid,
 * listid and activeurl are the references kept for it. title, listimg, bodys, showimgs and
 * replaybody hold what is shown, with dotime, dowhat and activestate alongside. No field is
 * checked against conntype, so whoever sets the fields decides which ones are filled for a given
 * type.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 用户动态:conntype 1评论,2投票,3调查,4报名,5晒一晒...
 */
public class GetUserDynamicResult {
    private int conntype;
    private String connid;
    private String listid;
    private String activeurl;
    private String listimg;
    private String title;
    private String dotime;
    private int activestate;
    private String dowhat;
    private String bodys;
    /**
     * A List of image Strings rather than a single String; it is null until set, so check before
     * iterating.
     */
    private List<String> showimgs;
    private String replaybody;

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getActiveurl() {
        return activeurl;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDotime() {
        return dotime;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public int getActivestate() {
        return activestate;
    }

    public void setActivestate(int activestate) {
        this.activestate = activestate;
    }

    public String getDowhat() {
        return dowhat;
    }

    public void setDowhat(String dowhat) {
        this.dowhat = dowhat;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public List<String> getShowimgs() {
        return showimgs;
    }

    public void setShowimgs(List<String> showimgs) {
        this.showimgs = showimgs;
    }

    public String getReplaybody() {
        return replaybody;
    }

    public void setReplaybody(String replaybody) {
        this.replaybody = replaybody;
    }

}
