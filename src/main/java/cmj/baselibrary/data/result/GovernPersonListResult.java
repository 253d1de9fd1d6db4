/*
 * Bean for one person entry with governorid, realname, nowposition, hdimg and intro. Because it is
 * Serializable, a chosen entry can travel whole inside an Intent or Bundle.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * 政务人物:姓名、现任职务、头像、简介
 */
public class GovernPersonListResult implements Serializable {
    /**
     * The only numeric field. It defaults to 0, which cannot be told apart from a real id of 0.
     */
    private int governorid;
    private String realname;
    private String nowposition;
    private String hdimg;
    private String intro;

    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNowposition() {
        return nowposition;
    }

    public void setNowposition(String nowposition) {
        this.nowposition = nowposition;
    }

    public String getHdimg() {
        return hdimg;
    }

    public void setHdimg(String hdimg) {
        this.hdimg = hdimg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
