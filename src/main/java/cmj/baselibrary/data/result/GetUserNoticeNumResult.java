/*
 * Bean with three int counters, newnotify, newaboutmycmt and newaboutmysupt, plus a contactus
 * String, each stored as given; nothing here adds the counters together.
 */
package cmj.baselibrary.data.result;

/**
 * 用户新消息数和联系电话
 */
public class GetUserNoticeNumResult {
    /**
     * Counters default to 0 when never set, so a zero cannot be told apart from a missing value.
     */
    private int newnotify;
    private int newaboutmycmt;
    private int newaboutmysupt;
    private String contactus;

    public int getNewnotify() {
        return newnotify;
    }

    public void setNewnotify(int newnotify) {
        this.newnotify = newnotify;
    }

    public int getNewaboutmycmt() {
        return newaboutmycmt;
    }

    public void setNewaboutmycmt(int newaboutmycmt) {
        this.newaboutmycmt = newaboutmycmt;
    }

    public int getNewaboutmysupt() {
        return newaboutmysupt;
    }

    public void setNewaboutmysupt(int newaboutmysupt) {
        this.newaboutmysupt = newaboutmysupt;
    }

    public String getContactus() {
        return contactus;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }
}
