/*
 * Holds a url and a showHead flag for a web page; the empty constructor leaves url null and
 * showHead false.
 */
package cmj.baselibrary.data.result;

/**
 * 网页页面参数:地址与是否显示标题栏
 */
public class WebMessage {
    private String url;
    private boolean showHead;

    public WebMessage() {
    }

    public WebMessage(String url, boolean showHead) {
        this.url = url;
        this.showHead = showHead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }
}
