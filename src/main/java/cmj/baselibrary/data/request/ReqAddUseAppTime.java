/*
 * Carries one usage-time report: a start and end time plus the sn, source and userid values, all
 * kept as strings behind plain getter/setter pairs.
 */
package cmj.baselibrary.data.request;

/**
 * 上报使用时长
 */
public class ReqAddUseAppTime {
    private String sn;
    private String source;
    /**
     * Begin and end times are plain strings; nothing here parses them or checks that begintime
     * comes before endtime.
     */
    private String begintime;
    private String endtime;
    private String userid;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
