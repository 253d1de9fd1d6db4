/*
 * Groups the ads for a news list. It holds a carousel list and a list of position groups, where
 * each group is a number with its own ads. Every ad reuses GetAdListResult.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 新闻列表广告:lunbolist在首条显示,adlist按cutnum插在每第3条
 */
public class GetNewsAdListResult {
    private List<GetAdListResult> lunbolist;
    private List<AdlistBean> adlist;

    public List<GetAdListResult> getLunbolist() {
        return lunbolist;
    }

    public void setLunbolist(List<GetAdListResult> lunbolist) {
        this.lunbolist = lunbolist;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    /**
     * One position group. cutnum is 0 when unset and cutadlist can be null, so readers check both
     * before inserting anything.
     */
    public static class AdlistBean {
        private int cutnum;
        private List<GetAdListResult> cutadlist;

        public int getCutnum() {
            return cutnum;
        }

        public void setCutnum(int cutnum) {
            this.cutnum = cutnum;
        }

        public List<GetAdListResult> getCutadlist() {
            return cutadlist;
        }

        public void setCutadlist(List<GetAdListResult> cutadlist) {
            this.cutadlist = cutadlist;
        }
    }
}
