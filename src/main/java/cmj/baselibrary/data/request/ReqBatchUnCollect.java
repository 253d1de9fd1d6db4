/*
 * Pairs a userid with the ids to uncollect, both plain strings set through accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 批量取消收藏:ids以逗号分隔
 */
public class ReqBatchUnCollect {
    private String userid;
    /**
     * Kept as one joined string, not a list.
     */
    private String ids;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

}
