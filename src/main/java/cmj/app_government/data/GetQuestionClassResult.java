/*
 * A picker option whose shown text is classname, returned by getPickerViewText. Only cid can be
 * read back; id and classname are set only.
 */
package cmj.app_government.data;

/**
 * 提问分类选择器的选项
 */
public class GetQuestionClassResult {

    private int cid;
    private int id;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getPickerViewText() {
        return classname;
    }
}
