/*
 * Holds one news column's id, name and int type flags. It is Serializable with no declared
 * serialVersionUID, so the runtime derives one from the class shape.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * 新闻栏目:contenttype 1图集 2视频 4直播,其余为新闻列表;guidetype 2带分类
 */
public class GetNextcolumnListResult implements Serializable {
    private int cateid;
    private String catename;
    /**
     * An unset value is 0, which is none of the listed special types, so it falls to the plain
     * news list case.
     */
    private int contenttype;
    private int guidetype;
    /**
     * son is a bare int, and its meaning is left to callers.
     */
    private int son;

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getGuidetype() {
        return guidetype;
    }

    public void setGuidetype(int guidetype) {
        this.guidetype = guidetype;
    }

    public int getSon() {
        return son;
    }

    public void setSon(int son) {
        this.son = son;
    }
}
