/*
 * Pairs an institution category's int id cid with its display name classname, as a plain bean with
 * getters and setters.
 */
package cmj.baselibrary.data.result;

/**
 * 机构分类
 */
public class GetGovernInsClassResult {
    private int cid;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
