/*
 * Collects one question submission: who asks (userid, userphone), where it goes (agid, cid), and
 * its title, notes and images, each through its own getter/setter pair.
 */
package cmj.baselibrary.data.request;

/**
 * 提交问政请求;images为逗号分隔的图片地址
 */
public class ReqGovernAddQuestion {
    private String userid;
    private String userphone;
    /**
     * agid and cid are ints and default to 0 when not set, unlike the string fields, which stay
     * null.
     */
    private int agid;
    private int cid;
    private String title;
    private String notes;
    /**
     * Holds every image address in one string rather than a list.
     */
    private String images;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
