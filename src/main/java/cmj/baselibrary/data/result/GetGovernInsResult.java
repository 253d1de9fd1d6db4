/*
 * Holds one institution in a list as a plain bean: the int id ayid, name, icon, the ordernum count
 * and the isorder flag.
 */
package cmj.baselibrary.data.result;

/**
 * 政务机构:名称、图标、订阅量、是否已关注(1)
 */
public class GetGovernInsResult {
    private int ayid;
    private String ayname;
    private String icon;
    private int ordernum;
    /**
     * isorder is an int, not a boolean, so any value other than 1 is stored as is, and an unset
     * field reads as 0.
     */
    private int isorder;

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public String getAyname() {
        return ayname;
    }

    public void setAyname(String ayname) {
        this.ayname = ayname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }
}
