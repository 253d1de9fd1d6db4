/*
 * Bean for one received comment or like: cid, ctype, headimg, imgs, userlocke, cname, bodys and
 * addtime, each stored as given behind a getter and setter, with no checks or conversion.
 */
package cmj.baselibrary.data.result;

/**
 * 收到的评论/点赞
 */
public class GetUserCommentSupportResult {
    private String cid;
    /**
     * ctype is the only int field. The rest are Strings, so cid stays text even when it holds
     * digits, and an unset String reads as null.
     */
    private int ctype;
    private String headimg;
    private String imgs;
    private String userlocke;
    private String cname;
    private String bodys;
    private String addtime;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

}
