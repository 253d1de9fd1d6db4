/*
 * Holds a title and the bodys text as strings, with a getter/setter for each; bodys is returned
 * as-is, and rendering it is left to the caller.
 */
package cmj.baselibrary.data.result;

/**
 * 协议:标题与HTML正文
 */
public class GetAgreementResult {
    private String title;
    private String bodys;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }
}
