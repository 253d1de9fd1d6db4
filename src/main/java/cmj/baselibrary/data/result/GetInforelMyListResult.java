/*
 * Holds one of the user's own entries as public fields; imgs is a single String that callers must
 * split.
 */
package cmj.baselibrary.data.result;

/**
 * 我发布的便民信息:release 0待支付 1被驳回 2审核中 3显示中,imgs为逗号分隔
 */
public class GetInforelMyListResult {
    public String id;
    public String title;
    public String address;
    public String prices;
    public String serverprice;
    public String addtime;
    public int release;
    public String imgs;
}
