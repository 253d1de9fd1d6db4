/*
 * Bean for one calendar cell holding issign, mouthday and the add flag.
 */
package cmj.baselibrary.data.result;

/**
 * 签到日历的一天:issign 1已签到;add为补位的空格
 */
public class GetUserSignLog {
    private int issign;
    private int mouthday;
    /**
     * Defaults to false, so a cell counts as a real day unless setAdd(true) is called.
     */
    private boolean add;

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public int getMouthday() {
        return mouthday;
    }

    public void setMouthday(int mouthday) {
        this.mouthday = mouthday;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

}
