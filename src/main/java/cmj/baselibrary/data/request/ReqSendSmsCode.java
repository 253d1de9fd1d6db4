/*
 * Pairs a mobile number with an int type that selects what the code is for.
 */
package cmj.baselibrary.data.request;

/**
 * 发送短信验证码,type:0注册 2找回密码 4修改手机号 5绑定手机号
 */
public class ReqSendSmsCode {
    private String mobile;
    /**
     * Defaults to 0, so a request whose type was never set asks for a registration code.
     */
    private int type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
