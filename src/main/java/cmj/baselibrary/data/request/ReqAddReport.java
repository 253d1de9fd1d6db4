/*
 * Holds a news tip posting: who sends it (user id, real name, mobile), its title and body text,
 * its category id and the attached images.
 */
package cmj.baselibrary.data.request;

/**
 * 发表报料:images为逗号分隔的已上传图片地址
 */
public class ReqAddReport {
    private String userid;
    private String realname;
    private String mobile;
    private String title;
    /**
     * bodys holds the main text, kept apart from title.
     */
    private String bodys;
    /**
     * The category id is kept as a string, not a number.
     */
    private String classid;
    private String images;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

}
