/*
 * Holds the details of one prize the user won: its name, where to collect it, its code, its
 * validity text and an explanation. All are strings, with no logic.
 */
package cmj.baselibrary.data.result;

/**
 * 我的奖品详情:领奖地址、消费码、有效期、说明
 */
public class GetMineLotteryDetailResult {
    /**
     * GetMineLotteryListResult carries a field of the same name and type.
     */
    private String winnerid;
    private String awardname;
    private String getaddress;
    private String winnernumber;
    /**
     * Validity is free text. No date parsing or expiry check happens here, unlike the list item,
     * which carries an int expiry flag.
     */
    private String validperiod;
    private String intro;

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

    public String getGetaddress() {
        return getaddress;
    }

    public void setGetaddress(String getaddress) {
        this.getaddress = getaddress;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
