/*
 * Holds one question category with two int ids, cid and id, plus classname; each id is kept on its
 * own, and nothing here ties one to the other.
 */
package cmj.baselibrary.data.result;

/**
 * 问政分类
 */
public class GetGovernQuestionClassResult {
    private int cid;
    private int id;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
