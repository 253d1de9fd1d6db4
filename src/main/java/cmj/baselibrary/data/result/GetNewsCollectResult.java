/*
 * Holds one saved item in the favourites list: ids, a content type, a title, an image and a time,
 * plus a boolean select flag. All are plain fields with getters and setters.
 */
package cmj.baselibrary.data.result;

/**
 * 我的收藏(新闻)
 */
public class GetNewsCollectResult {
    /**
     * The favourite record id is an int, separate from the string newsid and connectid that name
     * the linked content.
     */
    private int collectid;
    /**
     * This flag is false by default and holds whether the entry is checked. Nothing in this class
     * changes it.
     */
    private boolean select;
    /**
     * The linked content's type is a bare int whose values are read by callers.
     */
    private int connecttype;
    private String newsid;
    private String connectid;
    private String listimg;
    private String conntitle;
    /**
     * The time is kept as text and not parsed here.
     */
    private String addtime;

    public int getCollectid() {
        return collectid;
    }

    public void setCollectid(int collectid) {
        this.collectid = collectid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getConntitle() {
        return conntitle;
    }

    public void setConntitle(String conntitle) {
        this.conntitle = conntitle;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

}
