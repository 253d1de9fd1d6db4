/*
 * Holds one hot search keyword for reports as a single string field.
 */
package cmj.baselibrary.data.result;

/**
 * 爆料搜索热词
 */
public class GetReportSearchHotWordResult {
    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

}
