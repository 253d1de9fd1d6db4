/*
 * Holds one channel entry: a title and icon to draw, a jumpurl target and an int isshowhead flag,
 * with accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 广场频道:jumpurl为网址或{"type":...}
 */
public class GetChannelResult {
    private String title;
    private String icon;
    /**
     * No parsing happens here; callers decide from the string itself which form it has.
     */
    private String jumpurl;
    private int isshowhead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }
}
