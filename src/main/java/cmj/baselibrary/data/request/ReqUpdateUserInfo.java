/*
 * Holds a userid and three profile values, headimage, locke and sex, each with accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 修改用户信息:只发送设置了的字段
 */
public class ReqUpdateUserInfo {
    private String userid;
    private String headimage;
    private String locke;
    /**
     * Boxed Integer, so an untouched sex stays null instead of 0 and can be told apart from a
     * value set to 0.
     */
    private Integer sex;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

}
