package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 新闻详情:bodys为正文html,url为外链文章,relatenews为相关新闻
 */
public class GetNewsDetailsResult {
    private String newsid;
    private String title;
    private String catename;
    private String releasetime;
    /**
     * bodys and url are separate fields. This class neither prefers one nor checks that exactly
     * one is set.
     */
    private String bodys;
    private String url;
    private String notes;
    /**
     * The image string is kept as given, with no splitting or loading here.
     */
    private String breviaryimges;
    /**
     * The share link is stored apart from url and is never derived from it.
     */
    private String shareurl;
    private int iscopyright;
    private String copyright;
    /**
     * These are three separate credit strings, each null when absent.
     */
    private String author;
    private String planer;
    private String editor;
    /**
     * This pairs the like count with the viewer's like flag. After a like, a caller must raise
     * supportnum itself, for example from 10 to 11, and also set issupport.
     */
    private int supportnum;
    private int issupport;
    /**
     * The comment setting and the comment count are bare ints, interpreted by callers.
     */
    private int setcomment;
    private int commentnum;
    /**
     * The favourite flag is an int rather than a boolean; unset is 0.
     */
    private int iscollection;
    /**
     * Related items reuse GetNewsListResult. The list is null when unset, not empty.
     */
    private List<GetNewsListResult> relatenews;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getIscopyright() {
        return iscopyright;
    }

    public void setIscopyright(int iscopyright) {
        this.iscopyright = iscopyright;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPlaner() {
        return planer;
    }

    public void setPlaner(String planer) {
        this.planer = planer;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public int getSupportnum() {
        return supportnum;
    }

    public void setSupportnum(int supportnum) {
        this.supportnum = supportnum;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public int getSetcomment() {
        return setcomment;
    }

    public void setSetcomment(int setcomment) {
        this.setcomment = setcomment;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public List<GetNewsListResult> getRelatenews() {
        return relatenews;
    }

    public void setRelatenews(List<GetNewsListResult> relatenews) {
        this.relatenews = relatenews;
    }
}
