/*
 * Holds three int counts for the user with plain getters and setters; nothing here checks them or
 * keeps one in step with another, and unset counts read as 0.
 */
package cmj.baselibrary.data.result;

/**
 * 用户的便民信息统计:发布数,被删除数,被投诉数
 */
public class GetInforelMyStaticResult {
    private int relasenum;
    private int delnum;
    private int reportnum;

    public int getRelasenum() {
        return relasenum;
    }

    public void setRelasenum(int relasenum) {
        this.relasenum = relasenum;
    }

    public int getDelnum() {
        return delnum;
    }

    public void setDelnum(int delnum) {
        this.delnum = delnum;
    }

    public int getReportnum() {
        return reportnum;
    }

    public void setReportnum(int reportnum) {
        this.reportnum = reportnum;
    }
}
