/*
 * Holds one government news list entry together with its institution and two client-side booleans.
 * The server fields are only stored. firstItem and recommendItem are set by calling code through
 * their setters, because nothing in the class derives them from the other fields.
 */
package cmj.baselibrary.data.result;

/**
 * 政务资讯列表项;firstItem/recommendItem由客户端标记分组(精选/订阅)
 */
public class GetGovernInsInfoListResult {
    private int infoid;
    /**
     * agencyid and agname repeat the owning institution's id and name on every entry, so an entry
     * carries its institution with it and needs no separate lookup.
     */
    private int agencyid;
    private String agname;
    private String title;
    private String icon;
    /**
     * indeximg is a separate field from icon, and each is stored and returned on its own.
     */
    private String indeximg;
    private String createtime;
    private int isorder;
    /**
     * Both flags start false, so an entry carries no group mark unless a caller sets one, and
     * nothing stops both flags from being true at once.
     */
    private boolean firstItem;
    private boolean recommendItem;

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

    public String getAgname() {
        return agname;
    }

    public void setAgname(String agname) {
        this.agname = agname;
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

    public String getIndeximg() {
        return indeximg;
    }

    public void setIndeximg(String indeximg) {
        this.indeximg = indeximg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isRecommendItem() {
        return recommendItem;
    }

    public void setRecommendItem(boolean recommendItem) {
        this.recommendItem = recommendItem;
    }
}
