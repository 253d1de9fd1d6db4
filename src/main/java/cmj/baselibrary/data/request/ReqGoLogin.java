/*
 * Built once with mobile and password; there are no setters, so this class offers no way to change
 * them after construction.
 */
package cmj.baselibrary.data.request;

/**
 * 手机号密码登录
 */
public class ReqGoLogin {
    private String mobile;
    private String password;

    public ReqGoLogin(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
