/*
 * Holds a video's displayName, cover and path for playback. The no-argument constructor leaves all
 * three null, and the other constructor fills them in that order.
 */
package cmj.baselibrary.data.result;

/**
 * 播放用的视频:名称、封面、地址
 */
public class VideoBean {
    private String displayName;
    private String cover;
    private String path;

    public VideoBean() {
    }

    /**
     * All three arguments are Strings, so swapping cover and path still compiles.
     */
    public VideoBean(String displayName, String cover, String path) {
        this.displayName = displayName;
        this.cover = cover;
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
