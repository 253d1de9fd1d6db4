/*
 * Holds one hot news search word as a single name string.
 */
package cmj.baselibrary.data.result;

/**
 * 新闻搜索热词
 */
public class GetSearchHotWordResult {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
