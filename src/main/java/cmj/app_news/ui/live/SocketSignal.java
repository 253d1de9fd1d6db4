/*
 * Value object for the login message; its fields are set once in the constructor and are only read
 * through getters.
 */
package cmj.app_news.ui.live;

/**
 * 直播消息服务器的登录消息(fastjson序列化后发送)
 */
public class SocketSignal {
    private String sn;
    private int type;
    private String liveid;
    private String userid;
    private String source;

    public SocketSignal(String sn, int type, String liveid, String userid, String source) {
        this.sn = sn;
        this.type = type;
        this.liveid = liveid;
        this.userid = userid;
        this.source = source;
    }

    /**
     * fastjson serializes through public getters, so each getter's name sets a JSON key. Renaming
     * one changes the message the server receives.
     */
    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }
}
