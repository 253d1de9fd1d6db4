/*
 * Holds one lottery list entry as plain fields with getters and setters. There is no logic and no
 * validation. Whoever renders the list reads the state, the three time strings and the countdown
 * pair.
 */
package cmj.baselibrary.data.result;

/**
 * 抽奖列表项:state 0未开始 1进行中 2已结束;countTime为距开始/截止的毫秒数,time为倒计时文字
 */
public class GetLotteryListResult {
    private String drawid;
    private String title;
    private String listimg;
    /**
     * usecount is the number used out of totalcount. Both are plain ints and nothing in this class
     * ties one to the other.
     */
    private int usecount;
    private int totalcount;
    private int state;
    /**
     * Begin, end and current time are kept as strings and never parsed here, so any comparison
     * needs the caller to parse them first.
     */
    private String begintime;
    private String endtime;
    private String nowtime;
    /**
     * This is a long because a millisecond span passes the int limit of 2,147,483,647 ms at about
     * 24.8 days.
     */
    private long countTime;
    /**
     * The display text is kept apart from countTime, so setting one never updates the other.
     */
    private String time;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
