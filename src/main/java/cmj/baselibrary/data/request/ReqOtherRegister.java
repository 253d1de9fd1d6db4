/*
 * Combines the third-party identity (app, openid) and profile (realname, icon) with the mobile
 * number to bind and its SMS code, all strings set through accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 第三方登录绑定手机号
 */
public class ReqOtherRegister {
    private String app;
    private String openid;
    private String realname;
    private String icon;
    /**
     * No field is required by this class; any left unset stays null.
     */
    private String code;
    private String usermobile;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }
}
