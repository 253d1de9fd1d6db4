/*
 * Holds the user's real-name check: a state int, the real name and the ID number, with no logic.
 */
package cmj.baselibrary.data.result;

/**
 * 实名认证:state 1已认证
 */
public class GetOnlineshopMyIDCardCheckResult {
    /**
     * Only 1 counts as verified, so the default 0 and any other value read as not verified.
     */
    private int state;
    private String realname;
    private String idCard;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

}
