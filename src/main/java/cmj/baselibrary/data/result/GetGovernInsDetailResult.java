/*
 * Holds an institution's detail: the same id, name, icon, ordernum and isorder fields as the
 * institution list bean, plus a notes text, each with a plain getter and setter.
 */
package cmj.baselibrary.data.result;

/**
 * 机构详情
 */
public class GetGovernInsDetailResult {
    private int ayid;
    private String ayname;
    private String icon;
    /**
     * notes is the only field beyond the list bean's set; it is a free String with no length
     * limit.
     */
    private String notes;
    /**
     * ordernum is a count stored as an int; nothing here keeps it in step when isorder changes.
     */
    private int ordernum;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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
