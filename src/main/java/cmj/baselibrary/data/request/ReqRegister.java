/*
 * Carries the mobile number, its SMS code, the chosen password and a referralcode, each a string
 * set through its own setter.
 */
package cmj.baselibrary.data.request;

/**
 * 手机号注册
 */
public class ReqRegister {
    private String mobile;
    private String code;
    private String password;
    /**
     * Left null when no setter call fills it; this class does not check it.
     */
    private String referralcode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }
}
