/*
 * Bean for version data: the speak flag, versioncode, versionname, content text and url, all
 * stored without checks.
 */
package cmj.baselibrary.data.result;

/**
 * 版本信息:speak为0时需清除本地用户
 */
public class GetVersionMessage {
    /**
     * An unset int reads as 0, the same value the class comment gives a special meaning, so a
     * missing speak cannot be told apart from an explicit 0.
     */
    private int speak;
    private int versioncode;
    private String versionname;
    private String content;
    private String url;

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
