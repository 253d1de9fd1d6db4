/*
 * Holds one report category as a string id and a display name, with no logic.
 */
package cmj.baselibrary.data.result;

/**
 * 爆料类型
 */
public class GetReportClassResult {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
