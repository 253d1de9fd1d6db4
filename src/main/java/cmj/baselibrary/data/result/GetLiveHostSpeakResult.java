/*
 * Holds one host message from a live room and turns its raw HTML-like content into display text
 * plus the media found in it. setSpeakcontent drives the work: while image is still null it fills
 * image from the raw content, then it rewrites bracket tags, pulls out a video part and strips
 * markup. getItemType reads the video and image fields, so it only gives a meaningful row type
 * after setSpeakcontent has run.
 */
package cmj.baselibrary.data.result;

import cmj.baselibrary.util.CaptureUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 直播间主持人发言
 */
public class GetLiveHostSpeakResult implements MultiItemEntity {
    private String speakid;
    private String speakcontent;
    private String speaktime;
    private int istop;
    private String mid;
    private int mroletype;
    private String locke;
    private String headimg;
    private String quoteuserid;
    private String quoteuserlocke;
    private String quoteuserheadimg;
    private String quoteuserspeak;
    private List<String> imgs;
    private List<String[]> image; //图片地址
    private String video;

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String content) {
        // Images are captured from the unmodified content, before the img tags are stripped below.
        // This step runs only while image is null.
        if (image == null)
            setImage(content);
        // content must not be null, or replaceAll throws. Square-bracket forms become
        // angle-bracket tags, so "[a" turns into "<a" and "o]" turns into "o>".
        this.speakcontent = content.replaceAll("([\\[])a", "<a")
                .replaceAll("o([\\]])", "o>")
                .replaceAll("([\\[])v", "<v")
                .replaceAll("o([\\]])", "o>");
        // setVideo keeps the text after the first "<video>" marker. If the content has no marker,
        // video keeps any earlier value. Example: "abc<video>url" sets video to "url", gains a
        // trailing "<video>", and the removal below then leaves "abc".
        setVideo(speakcontent);
        if (video != null && video.length() > 0)
            this.speakcontent += "<video>";
        // Removes audio and video blocks, opening p tags, img tags and newlines, and turns each
        // closing p into a line break. For example, "<p>hi</p><p>yo</p>" becomes "hi<br>yo<br>".
        this.speakcontent = speakcontent.replaceAll("<audio>.*?<audio>", "")
                .replaceAll("<video>.*?<video>", "")
                .replaceAll("<p.*?>", "")
                .replaceAll("</p>", "<br>")
                .replaceAll("<img.*?>", "")
                .replaceAll("\\n", "");
        // Trims every leading and trailing <br>, so the text has no blank lines at its ends.
        // Continuing the example, "hi<br>yo<br>" ends as "hi<br>yo".
        while (speakcontent.endsWith("<br>"))
            speakcontent = speakcontent.substring(0, speakcontent.length() - "<br>".length());
        while (speakcontent.startsWith("<br>"))
            speakcontent = speakcontent.replaceFirst("<br>", "");
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getMroletype() {
        return mroletype;
    }

    public void setMroletype(int mroletype) {
        this.mroletype = mroletype;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getQuoteuserid() {
        return quoteuserid;
    }

    public void setQuoteuserid(String quoteuserid) {
        this.quoteuserid = quoteuserid;
    }

    public String getQuoteuserlocke() {
        return quoteuserlocke;
    }

    public void setQuoteuserlocke(String quoteuserlocke) {
        this.quoteuserlocke = quoteuserlocke;
    }

    public String getQuoteuserheadimg() {
        return quoteuserheadimg;
    }

    public void setQuoteuserheadimg(String quoteuserheadimg) {
        this.quoteuserheadimg = quoteuserheadimg;
    }

    public String getQuoteuserspeak() {
        return quoteuserspeak;
    }

    public void setQuoteuserspeak(String quoteuserspeak) {
        this.quoteuserspeak = quoteuserspeak;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String[]> getImage() {
        return image;
    }

    /**
     * Takes raw message content, not a list. It replaces image with whatever
     * CaptureUtil.sourceToList returns for the img-tag pattern.
     */
    public void setImage(String content) {
        CaptureUtil captureUtil = new CaptureUtil();
        image = captureUtil.sourceToList(content, "<img.*?src=\"&need;\".*?>");
    }

    public String getVideo() {
        return video;
    }

    /**
     * Keeps the text between the first and second "<video>" markers, or the rest of the text if
     * there is no second marker. An exception, such as a null content or a content that is only
     * the marker, is printed and leaves video unchanged.
     */
    public void setVideo(String content) {
        try {
            if (content.contains("<video>"))
                this.video = content.split("<video>")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row type for the adapter: 3 when a video was found, otherwise 1 for a single image, 2 for
     * several images and 0 for text only. A video wins even when images exist.
     */
    @Override
    public int getItemType() {
        if (video != null && video.length() > 0)
            return 3;
        else if (image != null && image.size() > 0)
            return image.size() == 1 ? 1 : 2;
        else
            return 0;
    }
}
