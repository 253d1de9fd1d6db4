/*
 * Holds one prize in the user's prize list with its code, its validity text and two int status
 * flags, as plain fields with no logic.
 */
package cmj.baselibrary.data.result;

/**
 * 我的奖品项:winissue 0已领取,isouttime 1已过期
 */
public class GetMineLotteryListResult {
    private String winnerid;
    private String awardname;
    private String winnernumber;
    private String validperiod;
    private int winissue;
    private int isouttime;

    public String getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    /**
     * This returns the raw int despite the is-prefix, so callers compare it with 0 rather than
     * test it as a boolean. An unset value is 0, which reads as claimed.
     */
    public int isWinissue() {
        return winissue;
    }

    public void setWinissue(int winissue) {
        this.winissue = winissue;
    }

    /**
     * This is also an int. Unset is 0, so the prize reads as not expired unless 1 is set.
     */
    public int isIsouttime() {
        return isouttime;
    }

    public void setIsouttime(int isouttime) {
        this.isouttime = isouttime;
    }
}
