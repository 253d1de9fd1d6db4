/*
 * Bean for one system message: its text, an add time, a numeric pid and a select flag.
 */
package cmj.baselibrary.data.result;

/**
 * 系统消息
 */
public class GetSystemMessageResult {
    private String message;
    private String addtime;
    /**
     * Starts false and changes only through setSelect; its getter is named getSelect rather than
     * isSelect.
     */
    private boolean select;
    private int pid;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

}
