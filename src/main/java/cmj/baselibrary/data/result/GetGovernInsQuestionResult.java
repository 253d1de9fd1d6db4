/*
 * Holds one entry of a question list: id, title, category name, time, the numeric state with its
 * own text stateinfo, and a fieldname String.
 */
package cmj.baselibrary.data.result;

/**
 * 问政列表项:state 0/1处理中,2已回复,其他已结束
 */
public class GetGovernInsQuestionResult {
    private int qid;
    private String title;
    private String classname;
    private String createtime;
    /**
     * state is stored with no range check; stateinfo is separate text that is never computed from
     * state here, so the two can disagree.
     */
    private int state;
    private String stateinfo;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    /**
     * fieldname is declared after the accessors of the other fields but is an ordinary field like
     * them; its getter and setter only store and return it.
     */
    private String fieldname;

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }
}
