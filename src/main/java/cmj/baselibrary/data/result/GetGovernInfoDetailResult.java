/*
 * Holds the full detail of one government news item as a plain bean: ids, title, icon, share
 * address, name, creation time, body, subscription flag and comment count. Fields are only stored
 * and returned; nothing is parsed or checked.
 */
package cmj.baselibrary.data.result;

/**
 * 政务资讯详情
 */
public class GetGovernInfoDetailResult {
    /**
     * infoid and agencyid are ints, the same type as the ids in the news list bean, so values from
     * the two can be compared directly.
     */
    private int infoid;
    private int agencyid;
    private String title;
    private String icon;
    private String shareurl;
    private String name;
    private String createtime;
    private String bodys;
    /**
     * isorder is an int flag; when unset it reads as 0.
     */
    private int isorder;
    /**
     * The comment count is stored as delivered and is not kept in step with any comment list.
     */
    private int commentnum;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
