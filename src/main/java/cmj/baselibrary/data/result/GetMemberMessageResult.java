/*
 * Holds the member's profile: ids, avatar, sex, phone, level, gold, referral link and code, plus
 * account and points bounds. All are plain fields with getters and setters and no logic. The two
 * field groups are declared apart, each before its own accessors, and their order has no effect on
 * behaviour.
 */
package cmj.baselibrary.data.result;

/**
 * 会员信息,登录后保存在本地
 */
public class GetMemberMessageResult {
    private String userid;
    private String locke;
    private String headimg;
    /**
     * Sex and level are bare ints, and their meaning is left to callers.
     */
    private int sex;
    /**
     * Keeping the phone as a string keeps leading zeros and a leading plus, which a number type
     * would drop.
     */
    private String phone;
    private int glevel;
    /**
     * The gold balance is a plain int, 0 when unset; this class never changes it.
     */
    private int gold;
    /**
     * The time is kept as text and not parsed here.
     */
    private String nowtime;
    private String referralurl;
    private String referralcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGlevel() {
        return glevel;
    }

    public void setGlevel(int glevel) {
        this.glevel = glevel;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public String getReferralurl() {
        return referralurl;
    }

    public void setReferralurl(String referralurl) {
        this.referralurl = referralurl;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }

    /**
     * This is the second field group; declaring fields after methods is legal Java and changes
     * nothing.
     */
    private String account;
    private int interal;
    /**
     * These are the lower and upper points bounds as plain ints. No check here keeps minintegral
     * at or below maxintegral.
     */
    private int minintegral;
    private int maxintegral;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getInteral() {
        return interal;
    }

    public void setInteral(int interal) {
        this.interal = interal;
    }

    public int getMinintegral() {
        return minintegral;
    }

    public void setMinintegral(int minintegral) {
        this.minintegral = minintegral;
    }

    public int getMaxintegral() {
        return maxintegral;
    }

    public void setMaxintegral(int maxintegral) {
        this.maxintegral = maxintegral;
    }
}
