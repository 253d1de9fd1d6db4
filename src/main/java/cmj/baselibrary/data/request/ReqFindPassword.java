/*
 * Carries the mobile number, the SMS code received for it and the new password, each a string with
 * its own accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 找回密码
 */
public class ReqFindPassword {
    private String mobile;
    private String code;
    private String newpwd;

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

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
