/*
 * Holds the app name and openid that identify a third-party account, each with a getter/setter
 * pair.
 */
package cmj.baselibrary.data.request;

/**
 * 第三方登录
 */
public class ReqOtherLogin {
    private String app;
    private String openid;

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
}
