/*
 * Bean for one winner entry: username, userheadimg, winnernumber, winnertype and winningtime.
 */
package cmj.baselibrary.data.result;

/**
 * 中奖名单项
 */
public class GetWinLotteryListResult {
    private String username;
    private String userheadimg;
    /**
     * A String, so leading zeros or separators are kept exactly as they were set.
     */
    private String winnernumber;
    /**
     * The only int field, defaulting to 0; this class gives no meaning to its values.
     */
    private int winnertype;
    private String winningtime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserheadimg() {
        return userheadimg;
    }

    public void setUserheadimg(String userheadimg) {
        this.userheadimg = userheadimg;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public int getWinnertype() {
        return winnertype;
    }

    public void setWinnertype(int winnertype) {
        this.winnertype = winnertype;
    }

    public String getWinningtime() {
        return winningtime;
    }

    public void setWinningtime(String winningtime) {
        this.winningtime = winningtime;
    }
}
