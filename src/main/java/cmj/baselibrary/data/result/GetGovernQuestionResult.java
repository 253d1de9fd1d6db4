/*
 * Holds the full detail of one question: its own fields, a list of image addresses, a list of
 * Answerdata replies and a comment count. Answerdata is a static nested bean that holds xendomu, a
 * time and the notes text of one reply. Both lists are stored and returned by reference, so
 * callers share the same list objects.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 问政详情:图片与答复
 */
public class GetGovernQuestionResult {
    private int qid;
    private String title;
    private String createtime;
    /**
     * state and stateinfo follow the same pattern as in the question list bean: an unchecked int
     * code next to a separate text that is not derived from it.
     */
    private int state;
    private String stateinfo;
    private String classname;
    private String description;
    /**
     * images and answerdata stay null until set, and the class never substitutes an empty list, so
     * callers need a null check before iterating.
     */
    private List<String> images;
    private List<Answerdata> answerdata;
    /**
     * commentnum is a stored count, not the size of any list held here.
     */
    private int commentnum;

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

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<Answerdata> getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(List<Answerdata> answerdata) {
        this.answerdata = answerdata;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    /**
     * 答复:答复机构、时间、内容
     */
    public static class Answerdata {
        /**
         * xendomu is kept as a plain String and is only stored and returned.
         */
        private String xendomu;
        private String createtime;
        private String notes;

        public String getXendomu() {
            return xendomu;
        }

        public void setXendomu(String xendomu) {
            this.xendomu = xendomu;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }
}
