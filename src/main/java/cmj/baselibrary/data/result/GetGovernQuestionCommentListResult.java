package cmj.baselibrary.data.result;

/**
 * 问政评论
 */
public class GetGovernQuestionCommentListResult {
    private String userhdimg;
    private String userlocke;
    private String addtime;
    private String bodys;

    public String getUserhdimg() {
        return userhdimg;
    }

    public void setUserhdimg(String userhdimg) {
        this.userhdimg = userhdimg;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }
}
